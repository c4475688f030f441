/*
 * Handles the exit dialog's button by ending the whole process with status 1, whichever button
 * index was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final ExitPrompt owner;

    public ExitClickListener(ExitPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        System.exit(1);
        owner.activity.finish();
    }
}

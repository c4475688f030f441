// Stand-in for Google's native ad templates, which are not published: the default style.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
}

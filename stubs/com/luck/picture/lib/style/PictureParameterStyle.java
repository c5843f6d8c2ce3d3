// Stand-in for com.luck.picture.lib.style.PictureParameterStyle (PictureSelector, served only as an
// AAR): ofDefaultStyle(), the default style; J, still under its obfuscated name, the complete
// button's text. The system picker the stand-in opens draws its own buttons, so the style is kept
// but not shown.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
    public String J;

    public static PictureParameterStyle ofDefaultStyle() {
        return new PictureParameterStyle();
    }
}

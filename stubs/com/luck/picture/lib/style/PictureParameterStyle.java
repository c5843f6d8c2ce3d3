// Stand-in for com.luck.picture.lib.style.PictureParameterStyle (PictureSelector, served only as an
// AAR): a() = the default style; J = the complete button's text. The system picker the stand-in
// opens draws its own buttons, so the style is kept but not shown.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
    public String J;

    public static PictureParameterStyle a() {
        return new PictureParameterStyle();
    }
}

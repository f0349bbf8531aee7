// Stand-in for JellyToggleButton's JellyTypes (not served): the names of the thumb animations (drawn plainly here).
package com.nightonke.jellytogglebutton;

public class JellyTypes {
    public enum Jelly { ITSELF, LAZY_TREMBLE_BODY_FATTY, RANDOM }
}

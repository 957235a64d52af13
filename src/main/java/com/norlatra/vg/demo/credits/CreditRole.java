/*
 * Lists the credit pages in display order. Each constant holds a heading and one or more names,
 * which the credits screen reads directly through the package-private fields.
 */
package com.norlatra.vg.demo.credits;

/**
 * 
 * A grouping of people's names and their {@code role}
 */
public enum CreditRole
{
    PROJECT_LEAD("Project Lead", "Jordan Vale"),
    DEVELOPER("Programming", "Jordan Vale"),
    STORY("Story", "Sam Reed"),
    MUSIC("Music / SFX", "Casey Holt (Bluefern)"),
    CONCEPT("Concept Art", "Robin Ash", "Taylor Quinn Marsh"),
    CHARACTER("Character Art", "Kit Rowe"),
    WORLD("World Art", "Dana Frost"),
    ANIMATION("Animations", "Nico Hart (Pixelworks)");
    
    String label;
    String[] names;
    
    CreditRole(String label, String... names)
    {
        this.label = label;
        this.names = names;
    }
    
    
}

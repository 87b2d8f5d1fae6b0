/*
 * Holds a nested Tag interface that declares no members.
 */
package com.talteno.happybirthdaypostcards.common;

public class Common {

    public interface Tag {
    }
}

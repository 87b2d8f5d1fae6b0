/*
 * Empty interface; DrawingCacheSaver takes an instance in its constructor and stores it.
 */
package com.talteno.happybirthdaypostcards.save;

public interface ImageExporter {
}

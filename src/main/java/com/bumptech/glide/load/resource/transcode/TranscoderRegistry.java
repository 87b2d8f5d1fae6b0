/*
 * Records transcoders by source resource class and output class, and answers lookups by scanning
 * the entries in registration order. When the output type is already a supertype of the resource
 * type, no entry is consulted and the unit transcoder applies. Every public method locks on the
 * registry, so registration and lookup can run on different threads.
 */
package com.bumptech.glide.load.resource.transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
  private final List<Entry<?, ?>> entries = new ArrayList<>();

  public synchronized <Z, R> void register(Class<Z> resourceClass, Class<R> transcodedClass,
      ResourceTranscoder<Z, R> transcoder) {
    entries.add(new Entry<>(resourceClass, transcodedClass, transcoder));
  }

    @SuppressWarnings("unchecked") 
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> resourceClass,
      Class<R> transcodedClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    // For example, a Bitmap requested as Object is assignable, which gives a one-element list
    // holding Object.
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodedClass);
      return transcodeClasses;
    }
    // Adds the requested class once per matching entry, so two matching entries yield it twice. An
    // empty list means no entry matches.
    for (Entry<?, ?> entry : entries) {
      if (entry.handles(resourceClass, transcodedClass)) {
        transcodeClasses.add(transcodedClass);
      }
    }
    return transcodeClasses;
  }

    @SuppressWarnings("unchecked") 
  public synchronized <Z, R> ResourceTranscoder<Z, R> get(Class<Z> resourceClass, Class<R> transcodedClass) {
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }
    // The first match in registration order wins. With no match the method throws
    // IllegalArgumentException.
    for (Entry<?, ?> entry : entries) {
      if (entry.handles(resourceClass, transcodedClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
  }

  private static final class Entry<Z, R> {
    private final Class<Z> resourceClass;

    @SuppressWarnings({ "WeakerAccess", "unused" })
    private final Class<R> transcodedClass;

    final ResourceTranscoder<Z, R> transcoder;

    Entry(Class<Z> resourceClass, Class<R> transcodedClass, ResourceTranscoder<Z, R> transcoder) {
      this.resourceClass = resourceClass;
      this.transcodedClass = transcodedClass;
      this.transcoder = transcoder;
    }

    /**
     * Matches when the entry's source is a supertype of the requested source and its output is a
     * subtype of the requested output. For example, an entry from Bitmap to BitmapDrawable serves
     * a request from Bitmap to Drawable.
     */
    public boolean handles(Class<?> resourceClass, Class<?> transcodedClass) {
      return this.resourceClass.isAssignableFrom(resourceClass)
          && transcodedClass.isAssignableFrom(this.transcodedClass);
    }
  }
}

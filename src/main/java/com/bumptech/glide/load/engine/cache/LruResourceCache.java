/*
 * A memory cache of decoded resources built on Glide's LruCache. Each entry weighs the resource's
 * own size, and evictions are reported to one optional listener. trimMemory turns system
 * memory-pressure levels into either a full clear or a halving of the limit.
 */
package com.bumptech.glide.load.engine.cache;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;

import android.annotation.SuppressLint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.LruCache;

public class LruResourceCache extends LruCache<Key, Resource<?>> implements MemoryCache {
  private ResourceRemovedListener listener;

  
  public LruResourceCache(long size) {
    super(size);
  }

  /**
   * Notifies only when a listener has been set and the evicted value is non-null; otherwise the
   * eviction passes silently.
   */
  @Override
  protected void onItemEvicted(Key key, Resource<?> item) {
    if (listener != null && item != null) {
      listener.onResourceRemoved(item);
    }
  }

  @Override
  public Resource<?> remove(Key key) {
    return super.remove(key);
  }


  @Override
  public void setResourceRemovedListener(ResourceRemovedListener listener) {
    this.listener = listener;
  }

  @Override
  protected int getSize(Resource<?> item) {
    if (item == null) {
      return super.getSize(null);
    } else {
      return item.getSize();
    }
  }

  @Override
  @SuppressLint("InlinedApi")
  public void trimMemory(int level) {
    // The background level or higher empties the cache. The UI-hidden and running-critical levels
    // trim to half, so a 100-unit limit trims to 50. Lower levels change nothing.
    if (level >= TRIM_MEMORY_BACKGROUND) {
      clearMemory();
    } else if (level >= TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(getMaxSize() / 2);
    }
  }
}

/*
 * Loads a fixed set of typefaces from the app's assets folder and returns them in a new list, in
 * the order the calls appear. Each file is read through Typeface.createFromAsset with the asset
 * path exactly as written, spaces and case included. A font's position in the list therefore
 * depends on this order.
 */
package com.talteno.happybirthdaypostcards.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class FontList {

  /**
   * A new list is built on every call, so callers that need the fonts repeatedly can keep the
   * result instead of loading again.
   */
  public static List<Typeface> loadFonts(Context context) {
    Typeface tf;
    // ArrayList keeps insertion order, which keeps a given font at the same index on every call.
    List<Typeface> list = new ArrayList<>();
    // createFromAsset throws a RuntimeException when a file is missing or cannot be read as a
    // font, so one bad asset aborts the whole load and no list is returned.
    tf = Typeface.createFromAsset(context.getAssets(), "AAA-Watin Bold3D-Italic.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "age.otf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "Arabica.otf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "bangna-new.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "Book_Akhanake.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "CODE Bold.otf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "CODE Light.otf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "CSChatThai.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "CSChatThaiUI.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "CSPraKas.otf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "DRjoyful.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "KaiKea.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "MAX PINJOHN V2.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "memory.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "Parggar font.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "saf.otf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "TS-Prachachon-NP.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "universe.ttf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "val_stencil.otf");
    list.add(tf);

    tf = Typeface.createFromAsset(context.getAssets(), "WP DOMINO novel.ttf");
    list.add(tf);

    // The list holds twenty typefaces; index 0 is the first file loaded above and index 19 the
    // last.
    return list;
  }


}

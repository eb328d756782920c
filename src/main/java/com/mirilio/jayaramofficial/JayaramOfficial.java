/*
 * Application object that holds one image list for the whole process; getImages returns null until
 * setImages has been called.
 */
package com.mirilio.jayaramofficial;

import android.app.Application;

import mirilio.jayaram.item.ImageItem;

import java.util.ArrayList;

public class JayaramOfficial extends Application {

    private ArrayList<ImageItem> images;

    public ArrayList<ImageItem> getImages() {
      return images;
    }

    public void setImages(ArrayList<ImageItem> images) {
      this.images = images;
    }
}

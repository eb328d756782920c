/*
 * Shows the about screen. It inflates its layout, stops the activity's indeterminate progress
 * spinner, and decodes a drawable resource into the layout's image view, retrying with coarser
 * sampling whenever the decode runs out of memory.
 */
package mirilio.jayaram.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.jayaramofficial.R;

public class aboutfragment extends SherlockFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aboutfrag, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
        ImageView im=(ImageView)view.findViewById(R.id.imageView1);
        Bitmap b=getBitmapSafely(getResources(), R.drawable.sss, 1);
        im.setImageBitmap(b);
        
    }

    /**
     * Decodes resId at the given inSampleSize. On OutOfMemoryError it logs, requests garbage
     * collection and calls itself with the size one higher, so a call starting at 1 tries 1, then
     * 2, then 3, until a decode succeeds. inPurgeable lets the system reclaim the pixel memory.
     */
    private Bitmap getBitmapSafely(Resources res, int resId, int inSampleSize) {

        // Get bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError oom) {
            Log.w("ImageView", "OOM with sampleSize " + inSampleSize, oom);
            System.gc();
            bitmap = getBitmapSafely(res, resId, inSampleSize + 1);
        }

        return bitmap;
    }

}

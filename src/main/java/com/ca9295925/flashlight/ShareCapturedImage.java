/*
 * Displays a captured picture whose file path arrives in the intent's "path" extra. A tap anywhere
 * on the layout offers that file to other apps through a share chooser as image/jpeg. onCreate
 * calls getImageFromPath while building the view, and that call sets fileToShare before any tap
 * can read it. A missing extra or file gives a null bitmap, and onBackPressed closes shareDialog
 * first when it is showing.
 */
package com.ca9295925.flashlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class ShareCapturedImage extends Activity {

    private File fileToShare;
    String capturedPicPath;
    private Dialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_captured_image);
        Bundle xtra = getIntent().getExtras();
        if (xtra != null) {
            // Without extras, or without a "path" entry, capturedPicPath stays null and no file is
            // loaded.
            capturedPicPath = xtra.getString("path");
        }
        RelativeLayout share_activity = (RelativeLayout) findViewById(R.id.share_lay);
        share_activity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // fileToShare is set only by getImageFromPath, when a path was passed. Without
                // one there is nothing to share.
                if (fileToShare == null)
                    return;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToShare));
                share.setType("image/jpeg");
                startActivity(Intent.createChooser(share, "Share to"));
            }
        });

        ImageView image = (ImageView) findViewById(R.id.captured_image);
        image.setBackgroundDrawable(new BitmapDrawable(getResources(), getImageFromPath(capturedPicPath)));

    }

    private Bitmap getImageFromPath(String path) {
        Bitmap bitmap = null;
        if (path != null) {

            // The File is created once and reused on later calls.
            if (fileToShare == null) {
                fileToShare = new File(path);
            }
            // fileToShare is kept even when the file does not exist; only the decode is skipped
            // and null is returned.
            if (fileToShare.exists()) {
                bitmap = BitmapFactory.decodeFile(fileToShare.getAbsolutePath());
            }
        }

        return bitmap;

    }

    @Override
    public void onBackPressed() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}

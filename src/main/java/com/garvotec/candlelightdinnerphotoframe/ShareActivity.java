/*
 * Shows the edited picture and shares the saved file. It displays EditActivity's static
 * finalEditedBitmapImage, or decodes the file at EditActivity._url when that is null. The share
 * button sends that same file as a JPEG through a FileProvider content Uri and grants the
 * receiving app read access.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        Bitmap bitmap = EditActivity.finalEditedBitmapImage;
        // When the static bitmap is null, the image is read back from the saved file instead.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(EditActivity._url);
        }
        ((ImageView) findViewById(R.id.iv_share)).setImageBitmap(bitmap);

        Button btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content Uri from the FileProvider: file:// Uris are refused from API 24 on.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                // The authority must match the provider declared as the package name plus
                // .provider, or getUriForFile throws.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this,
                        getPackageName() + ".provider", new File(EditActivity._url)));
                // Without this flag the chosen app could not open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
    }
}

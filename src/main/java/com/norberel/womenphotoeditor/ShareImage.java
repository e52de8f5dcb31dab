/*
 * Shows an image given as a content URI string in the "imageToShare-uri" extra and shares it on a
 * button press. The URI is parsed once in onCreate, read through the content resolver to fill the
 * image view, and kept in a field, so the share intent sends the same image that is shown and lets
 * the receiving app read it.
 */
package com.norberel.womenphotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture that the sticker screen saved ("imageToShare-uri") and shares it.
 */
public class ShareImage extends AppCompatActivity {
    ImageView sharedImageView;
    Button shareButton;
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        sharedImageView = findViewById(R.id.sharedImageView);
        shareButton = findViewById(R.id.shareButton);

        imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        // The stream is closed by try-with-resources; a failed open or read is only printed, which
        // leaves the view empty while the share button still sends the URI.
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            sharedImageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}

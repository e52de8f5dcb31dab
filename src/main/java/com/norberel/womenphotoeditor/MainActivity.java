package com.norberel.womenphotoeditor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: the user picks the set of suits, then a face photo from the gallery, which goes to
 * the suit screen.
 */
public class MainActivity extends AppCompatActivity {
    private static final int IMAGE_GALLERY_REQUEST = 20;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.sareeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto("Saree");
            }
        });
        findViewById(R.id.lehengaButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto("Lengha");
            }
        });
    }

    /**
     * The later screens read the set from "TempValue"; their arrows move only for "Saree" and
     * "Lengha".
     */
    public void pickPhoto(String suitSet) {
        sp.edit().putString("TempValue", suitSet).apply();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without an image, leaves the user on this screen.
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(MainActivity.this, SuitSelectActivity.class);
            intent.putExtra("image_Uri", data.getData().toString());
            startActivity(intent);
        }
    }
}

/*
 * Shows an image file in a dialog with two buttons: use, which calls the subclass's
 * onUsePhotoClicked and then dismisses, and cancel, which only dismisses. The dialog listens to
 * its own dismissal, so a subclass's onDismiss runs after either button.
 */
package com.dorlarel.dorlarel.presentation.chiveon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dorlarel.dorlarel.R;

public abstract class ChiveOnPhotoDialog extends Dialog implements DialogInterface.OnDismissListener {


    public ChiveOnPhotoDialog (Context context, String imageFilePath) {
        super(context, R.style.FakeDialogTheme);
        setOnDismissListener(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_chive_on_photo);

        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        // Decodes the whole file on the calling thread with no sampling, so the bitmap is as large
        // as the stored image.
        imageView.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(imageFilePath));

        View usePhotoButton = findViewById(R.id.usePhotoButton);
        usePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before dismiss, so the subclass's action starts before onDismiss fires.
                onUsePhotoClicked();
                dismiss();
            }
        });

        View cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void onUsePhotoClicked();
}

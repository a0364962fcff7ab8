/*
 * Runs a full-screen barcode scan on a DecoratedBarcodeView driven by a CaptureManager. onCreate
 * sets the layout, creates the manager, configures it from the launching Intent and starts
 * decoding. Each later lifecycle callback forwards to the manager, so it must exist before any of
 * them runs. Views are looked up through a per-activity cache.
 */
package com.selvolio.chainup.new_version.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.biki.bikicoin.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selvolio.chainup.ViewIds;

import java.util.HashMap;

public final class ScanningActivity extends NewBaseActivity implements DecoratedBarcodeView.TorchListener {
    /**
     * Set in onCreate and used by every later lifecycle callback.
     */
    public CaptureManager captureManager;
    /**
     * Maps a view id to its view; created on the first lookup.
     */
    private HashMap viewCache;

    private final void setupListeners() {
        DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) findCachedView(ViewIds.barcodeScanner);
        if (decoratedBarcodeView != null) {
            decoratedBarcodeView.setTorchListener(this);
        }
        ImageView imageView = (ImageView) findCachedView(ViewIds.backButton);
        if (imageView != null) {
            // The back button closes the scanner.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * A cached view is returned directly; otherwise findViewById runs and its result is stored. A
     * stored null reads as a miss, so a missing id is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Torch changes trigger nothing on this screen.
     */
    @Override
    public void onTorchOff() {
    }

    @Override
    public void onTorchOn() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scanning);

        // The layout must be set first, or the scanner view lookup returns null.
        this.captureManager = new CaptureManager(this, (DecoratedBarcodeView) findCachedView(ViewIds.barcodeScanner));
        CaptureManager captureManager2 = this.captureManager;
        // Reads scan options from the launching Intent and any saved state from the bundle before
        // decoding starts.
        captureManager2.initializeFromIntent(getIntent(), bundle);
        CaptureManager captureManager3 = this.captureManager;
        captureManager3.decode();

        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaptureManager captureManager2 = this.captureManager;
        captureManager2.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The scanner view gets the key first; the default handling runs only when it doesn't
        // consume it.
        return ((DecoratedBarcodeView) findCachedView(ViewIds.barcodeScanner)).onKeyDown(keyCode, keyEvent) || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CaptureManager captureManager2 = this.captureManager;
        captureManager2.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CaptureManager captureManager2 = this.captureManager;
        captureManager2.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        // Both save overloads forward to the manager so its scan state is kept across recreation.
        super.onSaveInstanceState(bundle, persistableBundle);
        CaptureManager captureManager2 = this.captureManager;
        captureManager2.onSaveInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.captureManager.onSaveInstanceState(bundle);
    }
}

package com.alravan.class11socialstudiesbooknepal;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

/**
 * Reader for chapter seven. It shows c7.pdf from the app assets, resumes at the page saved under
 * "chapter_seven", and saves the current page whenever it leaves the screen.
 */
public class seven extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener, OnRenderListener {

    /**
     * Set in onCreate. The save hooks read it, and they always run after onCreate.
     */
    PDFView pdfView;

    /**
     * Static and not final, so a value set by reflection is used by every later onCreate of this
     * class. AppTest does this to chapter four's reader to reach the error toast.
     */
    private static String pdf = "c7.pdf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven);

        pdfView = findViewById(R.id.pdfView);

        // Reads the flag set from the main menu. It is read only here, so a toggle takes effect
        // the next time this reader is created.
        SharedPreferences appPreferences = getSharedPreferences("appData",MODE_PRIVATE);
        boolean isFullScreen = appPreferences.getBoolean("isfullScreen",false);
        if(isFullScreen){
            getSupportActionBar().hide();
        }

        SharedPreferences preferences = getSharedPreferences("bookData", MODE_PRIVATE);
        // This is a zero-based index, the same value getCurrentPage returns, so it goes to
        // defaultPage unchanged.
        final int savedPage = preferences.getInt("chapter_seven", 0);

        // A missing key opens at page 0, which is also what getInt returns as its default. Both
        // branches therefore start on the same page for a new user.
        if(preferences.contains("chapter_seven")){

            pdfView.fromAsset(pdf)
                    .defaultPage(savedPage)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    .invalidPageColor(Color.BLACK)
                    .onPageError(this)
                    .onPageChange(this)
                    .onRender(this)
                    .spacing(2) // in dp
                    .load();

        }else{

            pdfView.fromAsset(pdf)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    .invalidPageColor(Color.BLACK)
                    .onPageError(this)
                    .onPageChange(this)
                    .onRender(this)
                    .spacing(2)
                    .load();
        }

    }

    @Override
    public void onPageError(int page, Throwable t) {
        // AppTest matches the start of this text for a missing asset, so its wording is part of
        // the tested behaviour.
        Toast.makeText(getApplicationContext(), "Cant load pdf : " + page + " ::: " + t, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        ActionBar actionBar = getSupportActionBar();
        // The title is set on every page change, not in onCreate. The subtitle shows the page
        // from 1 next to the count the viewer reports.
        actionBar.setTitle("एकाइ ७");
        // Example: zero-based page 2 of this 12-page file shows "Page: 3/12".
        actionBar.setSubtitle("Page: " + (page + 1) + "/" + pageCount);

    }

    /**
     * Fitting to width happens after the first render, once the page sizes are known.
     */
    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // At first render the current page is the one given to defaultPage, so the resumed page is
        // the one fitted.
        pdfView.fitToWidth(pdfView.getCurrentPage());
    }

    /**
     * The same "chapter_seven" key is written here, in onPause and in onDestroy. Any of them
     * firing keeps the resume point. A later write overwrites an earlier one with the current
     * page.
     */
    @Override
    public void onBackPressed() {
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_seven",currentPage);
        editor.apply();
        // The page is saved before super.onBackPressed finishes the activity. onPause and
        // onDestroy then write the same page again.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        // Saving in onPause matters because MainActivity reads the key in onResume, which runs
        // after this.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_seven",currentPage);
        // apply changes the in-memory preferences at once and writes to disk later, so the next
        // screen can read the value without waiting.
        editor.apply();

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_seven",currentPage);
        editor.apply();

        super.onDestroy();
    }
}

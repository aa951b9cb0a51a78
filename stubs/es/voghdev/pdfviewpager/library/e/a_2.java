// Stand-in for the PdfViewPager library's BasePDFPagerAdapter under the obfuscated name the code uses
// (es.voghdev.pdfviewpager.library.e.a_2): renders the pages of a local PDF file with the framework's
// PdfRenderer, one ImageView per page; a() closes the file.
package es.voghdev.pdfviewpager.library.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public abstract class a_2 extends PagerAdapter {

    protected final Context context;
    protected final String pdfPath;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    protected a_2(Context context, String pdfPath) {
        this.context = context;
        this.pdfPath = pdfPath;
        try {
            descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: the framework's PdfRenderer is native and does not run on every host.
            Log.e("PDFPagerAdapter", "cannot open " + pdfPath, e);
            a();
        }
    }

    @Override
    public int getCount() {
        return renderer != null ? renderer.getPageCount() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageBitmap(render(position, container.getWidth()));
        container.addView(page, 0);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private Bitmap render(int index, int containerWidth) {
        if (renderer == null) {
            return null;
        }
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int width = Math.max(1, containerWidth > 0 ? containerWidth : page.getWidth());
            int height = Math.max(1, page.getWidth() > 0 ? width * page.getHeight() / page.getWidth() : width);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (RuntimeException e) {
            Log.e("PDFPagerAdapter", "cannot render page " + index, e);
            return null;
        }
    }

    /** close(): releases the renderer and the file. */
    public void a() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }
}

// Stand-in for the PdfViewPager library's PDFPagerAdapter under the obfuscated name the code uses
// (es.voghdev.pdfviewpager.library.e.c): the pager adapter for one local PDF file.
package es.voghdev.pdfviewpager.library.e;

import android.content.Context;

public class c extends a_2 {

    public c(Context context, String pdfPath) {
        super(context, pdfPath);
    }
}

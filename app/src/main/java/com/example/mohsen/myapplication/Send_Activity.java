/*
 * An Android screen for a month's per-unit charges. Picking a month in ListSpiner starts
 * LoadMyTask, which reads that month's charje rows through Sql into geterSendtems and shows them
 * in a RecyclerView through adaptorSend. The floating button then opens actionDialog, which offers
 * two paths depending on pdfOnly. SendLoadMyTask records each row's total as a payment and moves
 * the building on to the next month. dilogPdf and PdfMyTask build an iText PDF from the bound row
 * views and post a notification that opens it. Several fields are shared across these steps:
 * salmah, items, MahFarsi, pdfOnly, the dialog controls and the Sql instance. So a month must
 * finish loading before either action runs.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Send_Activity extends AppCompatActivity{

    /**
     * Free text from the PDF dialog; when it is not empty, GetpdfA4 adds it as a full-width line
     * under the table.
     */
    EditText tbmore;
    /**
     * These are bound again by dilogPdf each time its dialog is built and are read only by
     * GetpdfA4. They are null until that dialog has been shown once.
     */
    CheckBox cart,hazineh,hesab,rotate;
    /**
     * items is the number of rows LoadMyTask read for the month, and both GetpdfA4 and
     * SendLoadMyTask loop over positions 0 to items-1. topest carries the value each expense
     * lookup returns into the next lookup in GetpdfA4.
     */
    Integer items,topest;
    Spinner ListSpiner,QtyHazinehSpiner,FontSpiner;
    /**
     * salmah holds the selected month's value from R.array.salmah_values; it is used as the query
     * key, the PDF file name and the month closed by SendLoadMyTask. MahFarsi holds the month name
     * that farsimah set most recently.
     */
    String salmah,MahFarsi;
    DatePersian D;
    databaseHelper dbhami;
    Sql sql;
    ArrayAdapter adaptorlistvahed,adaptorQtyHazineh,adaptorfont;
    View view1;
    /**
     * The same list instance backs adaptorSend. LoadMyTask clears it and refills it in place
     * instead of replacing it, so the adapter keeps pointing at it.
     */
    List<GeterSendtem> geterSendtems;
    private RecyeclerViewSendAdaptador adaptorSend;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView resycleListsend;
    private ProgressBar progressBar;
    /**
     * Set by LoadMyTask.onPostExecute and read by actionDialog to choose which buttons to offer
     * and what each button does.
     */
    boolean pdfOnly = false;
    FloatingActionButton myFab ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_charje);


        D=new DatePersian();
        D.date();
        dbhami = new databaseHelper(this);
        // Must run before any use of dbhami.MobileNumber, which every Sql call and query in this
        // class passes as the building key.
        dbhami.readMobile();
        sql=new Sql();


        ListSpiner = (Spinner)findViewById(R.id.spinnerListVahedha);
        progressBar = (ProgressBar)findViewById(R.id.progressBarsend);
        geterSendtems =new ArrayList<>();
        resycleListsend =(RecyclerView)findViewById(R.id.resyclesend);
        resycleListsend.setHasFixedSize(true);
        resycleListsend.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);
        resycleListsend.setLayoutManager(mLayoutManager);
        progressBar.setVisibility(View.INVISIBLE);
        // Built once here but attached to the RecyclerView only by LoadMyTask.onPostExecute, after
        // rows are in geterSendtems.
        adaptorSend =new RecyeclerViewSendAdaptador(geterSendtems,this,resycleListsend);

        //spiners

        try {adaptorlistvahed.clear();}catch(Exception e){}
        adaptorlistvahed = ArrayAdapter.createFromResource(this, R.array.SalMAh, android.R.layout.simple_list_item_1);
        ListSpiner.setAdapter(adaptorlistvahed);
        ListSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int spinner_pos = ListSpiner.getSelectedItemPosition();
                String[] salmah_values = getResources().getStringArray(R.array.salmah_values);
                // salmah comes from the values array at the same position as the shown label, so
                // R.array.SalMAh and R.array.salmah_values must stay the same length and order.
                salmah = salmah_values[spinner_pos];

                // A value of "0" loads nothing, so that entry of the spinner only leaves the list
                // as it was.
                if(!salmah.equals("0")){

                    // The clear here runs before the connection check, so a failed check still
                    // leaves an empty list behind the adapter.
                    geterSendtems.clear();
                    if (InternetConnection.checkConnection(Send_Activity.this)){
                    // A new task runs on every selection, including the first one the spinner
                    // reports when its adapter is set.
                    new LoadMyTask().execute();
                }
                 else {
                        Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        ///fab Click
        myFab =(FloatingActionButton)findViewById(R.id.floatingActionButton);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Both actions rely on a loaded month; the button is shown only by LoadMyTask.onPostExecute when
// the month exists.
actionDialog();
            }
        });

            }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to
        // this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Opens the action dialog. Its buttons depend on pdfOnly, which LoadMyTask sets after loading:
     * when false the month can be closed or exported, and when true only PDF export is offered.
     */
    public void actionDialog(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice){

                // The same button constant does different things in each mode. Negative means
                // close the month when pdfOnly is false and PDF when it is true, so this switch
                // must match the builder below.
                if (!pdfOnly){
                    switch (choice){

                        // The positive button has no action beyond the dialog closing itself.
                        case DialogInterface.BUTTON_POSITIVE:

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dilogsendhesab();
                            break;
                        case DialogInterface.BUTTON_NEUTRAL:
                            dilogPdf();
                            break;

                    }
                }else {

                    switch (choice){

                        case DialogInterface.BUTTON_POSITIVE:

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dilogPdf();
                            break;

                    }
                }
            }
        };

        if (!pdfOnly) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("انتخاب کنید")
                    .setPositiveButton("برگشت",dialogClickListener)
                    .setNegativeButton("اعلام نهایی حساب",dialogClickListener)
                    .setNeutralButton("PDF",dialogClickListener);
            builder.show();
        }else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("خروجی PDF")
                    .setPositiveButton("برگشت",dialogClickListener)
                    .setNegativeButton("PDF",dialogClickListener);
            builder.show();
        }


    }



    /**
     * Maps a two-digit month code such as "07" to its month name in MahFarsi. Any other code, such
     * as "7" or null, leaves MahFarsi as the previous call set it; a null code throws on equals.
     */
    public void farsimah(String Mah)
    {

        if (Mah.equals("01")){MahFarsi ="فرودین";}
        if (Mah.equals("02")){MahFarsi = "اردیبهشت";}
        if (Mah.equals("03")){MahFarsi = "خرداد";}
        if (Mah.equals("04")){MahFarsi = "تیر";}
        if (Mah.equals("05")){MahFarsi = "مرداد";}
        if (Mah.equals("06")){MahFarsi = "شهریور";}
        if (Mah.equals("07")){MahFarsi = "مهر";}
        if (Mah.equals("08")){MahFarsi = "آبان";}
        if (Mah.equals("09")){MahFarsi = "آذر";}
        if (Mah.equals("10")){MahFarsi = "دی";}
        if (Mah.equals("11")){MahFarsi = "بهمن";}
        if (Mah.equals("12")){MahFarsi = "اسفند";}

    }

    /**
     * A confirmation step before closing the month; only the negative button starts
     * SendLoadMyTask, and the positive button simply dismisses.
     */
    public void dilogsendhesab(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice){
                switch (choice){

                    case DialogInterface.BUTTON_POSITIVE:

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        new SendLoadMyTask().execute();
                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
// Html.fromHtml is used so the br tags become line breaks in the dialog message.
Spanned sp = Html.fromHtml("* اگر حساب را کامل انجام داده اید ادامه دهید<br/><br/>در صورت ادامه حساب کتاب این ماه بسته خواهد شد و محاسبه شارژبرای ماه بعد قابل دسترس خواهد بود ");
        alertDialog
                .setIcon(R.drawable.circle_red)
                .setTitle("خیلی مهم")
                .setMessage(sp)
                .setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ادامه", dialogClickListener)
                .show();
    }


    /**
     * Writes the loaded month as a one-table PDF to the HamiModir folder in external storage,
     * named after salmah. It reads the dialog controls that dilogPdf binds and the row views of
     * the RecyclerView. It runs from PdfMyTask.doInBackground. Exceptions other than
     * DocumentException and IOException pass up to that task after the finally block closes the
     * document.
     */
    public void GetpdfA4(){
        Document doc;
        // A checked box gives a landscape A4 page; both branches use margins of 8 left and right
        // and 20 top and bottom.
        if (rotate.isChecked()){
            Rectangle rectangle = PageSize.A4.rotate();
            doc  = new Document(rectangle, 8, 8, 20, 20);
        }else {
            Rectangle rectangle = PageSize.A4 ;
            doc  = new Document(rectangle, 8, 8, 20, 20);
        }


        try {
            File root = Environment.getExternalStorageDirectory();
            String path = root.getAbsolutePath() + "/HamiModir";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An existing file for the same month is overwritten, because FileOutputStream opens
            // it without append.
            String filename =salmah+".pdf";
            File file = new File(dir, filename);
            FileOutputStream fOut = new FileOutputStream(file);
            // The writer must be attached before doc.open for the content to be written to fOut.
            PdfWriter.getInstance(doc, fOut);

            //open the document
            doc.open();
            // Both fonts are loaded from the app's assets with IDENTITY_H encoding and embedded,
            // so the Persian text renders in the file.
            BaseFont Normal = BaseFont.createFont("assets/fonts/XB Zar.ttf", BaseFont.IDENTITY_H, true);
            BaseFont Bold = BaseFont.createFont("assets/fonts/XB ZarBd.ttf", BaseFont.IDENTITY_H, true);
            // For an ArrayAdapter the selected item id is its position, so the default selection
            // 12 set in dilogPdf gives size 13 for the normal and bold fonts. XBoldFont, used for
            // the building name, gets 19.
            Font NormalFont  = new Font(Normal,FontSpiner.getSelectedItemId()+1);
            Font BoldFont  = new Font(Bold,FontSpiner.getSelectedItemId()+1);
            Font XBoldFont  = new Font(Bold,FontSpiner.getSelectedItemId()+7);

            // The header labels are taken from the view holder at position 0, so at least one row
            // must be loaded and bound.
            RecyclerView.ViewHolder holder1 = resycleListsend.findViewHolderForAdapterPosition(0);
            TextView TbTextAbs =(TextView) holder1.itemView.findViewById(R.id.TbTextAbs);
            TextView TbTextBarghs = (TextView) holder1.itemView.findViewById(R.id.TbTextBarghs);
            TextView TbTextGazs = (TextView) holder1.itemView.findViewById(R.id.TbTextGazs);
            TextView TbTextBedehis = (TextView) holder1.itemView.findViewById(R.id.TbTextBedehis);
            TextView TbTextFixCharjes = (TextView) holder1.itemView.findViewById(R.id.TbTextFixCharjes);
            TextView TbTextMazad1s = (TextView) holder1.itemView.findViewById(R.id.TbTextMazad1s);
            TextView TbTextMazad2s = (TextView) holder1.itemView.findViewById(R.id.TbTextMazad2s);
            TextView TbTextMazad3s = (TextView) holder1.itemView.findViewById(R.id.TbTextMazad3s);

            // The table has 71 relative columns: 9+6+7×6+9+5. Every row below spans exactly 71:
            // the title row is 20+31+20, the header and each data row repeat the
            // 9,6,7,7,7,7,7,7,9,5 pattern, and footer lines span 71. Changing one span without the
            // others shifts cells into the wrong columns.
            PdfPTable table = new PdfPTable(9+6+7+7+7+7+7+7+9+5);

            table.setWidthPercentage(100); //Width 100%
            table.setSpacingBefore(0f); //Space before table
            table.setSpacingAfter(0f); //Space after table

// Fills sql.QtyAllPepol, which the first title cell shows.
sql.ReadAllPopleAreaVahedParking(dbhami.MobileNumber);

            PdfPCell celol1 = new PdfPCell(new Phrase(sql.QtyAllPepol + " نفر ", BoldFont));
            celol1.setColspan(20);
            celol1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            celol1.setFixedHeight(40);
            celol1.setBorder(Rectangle.NO_BORDER);
            table.addCell(celol1);

            // dbhami.NameBuiding is set on dbhami elsewhere; this cell only displays it.
            PdfPCell celol1m = new PdfPCell(new Phrase(dbhami.NameBuiding , XBoldFont));
            celol1m.setColspan(31);
            celol1m.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol1m.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol1m.setPadding(3.0f);
            celol1m.setBorder(Rectangle.NO_BORDER);
            table.addCell(celol1m);

            // The first four characters of salmah are used as the year, so salmah must be at least
            // four characters long.
            PdfPCell celol1e = new PdfPCell(new Phrase(MahFarsi+" ماه "+salmah.substring(0,4), BoldFont));
            celol1e.setColspan(20);
            celol1e.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol1e.setHorizontalAlignment(Element.ALIGN_LEFT);

            celol1e.setPaddingBottom(3.0f);
            celol1e.setBorder(Rectangle.NO_BORDER);
            table.addCell(celol1e);

            // Header cells are added in the same order as the data cells in the loop below: total,
            // mazad3, mazad2, mazad1, gaz, bargh, ab, fixed charge, bedehi, unit. Reordering one
            // list requires reordering the other.
            PdfPCell celol2 = new PdfPCell(new Phrase("قابل پرداخت", BoldFont));
            celol2.setColspan(9);
            celol2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol2.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol2.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol2.setPadding(5.0f);
            table.addCell(celol2);
            PdfPCell celol3 = new PdfPCell(new Phrase(TbTextMazad3s.getText().toString(), BoldFont));
            celol3.setColspan(6);
            celol3.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol3.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol3.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol3.setPadding(5.0f);
            table.addCell(celol3);
            PdfPCell celol4 = new PdfPCell(new Phrase(TbTextMazad2s.getText().toString(), BoldFont));
            celol4.setColspan(7);
            celol4.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol4.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol4.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol4.setPadding(5.0f);
            table.addCell(celol4);
            PdfPCell celol5 = new PdfPCell(new Phrase(TbTextMazad1s.getText().toString(), BoldFont));
            celol5.setColspan(7);
            celol5.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol5.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol5.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol5.setPadding(5.0f);
            table.addCell(celol5);
            PdfPCell celol8 = new PdfPCell(new Phrase(TbTextGazs.getText().toString(), BoldFont));
            celol8.setColspan(7);
            celol8.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol8.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol8.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol8.setPadding(5.0f);
            table.addCell(celol8);
            PdfPCell celol9 = new PdfPCell(new Phrase(TbTextBarghs.getText().toString(), BoldFont));
            celol9.setColspan(7);
            celol9.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol9.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol9.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol9.setPadding(5.0f);
            table.addCell(celol9);
            PdfPCell celol10 = new PdfPCell(new Phrase(TbTextAbs.getText().toString(), BoldFont));
            celol10.setColspan(7);
            celol10.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol10.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol10.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol10.setPadding(5.0f);
            table.addCell(celol10);
            PdfPCell celol6 = new PdfPCell(new Phrase(TbTextFixCharjes.getText().toString(), BoldFont));
            celol6.setColspan(7);
            celol6.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol6.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol6.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol6.setPadding(5.0f);
            table.addCell(celol6);
            PdfPCell celol7 = new PdfPCell(new Phrase(TbTextBedehis.getText().toString(), BoldFont));
            celol7.setColspan(9);
            celol7.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol7.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol7.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol7.setPadding(5.0f);
            table.addCell(celol7);
            PdfPCell celol11 = new PdfPCell(new Phrase("واحد", BoldFont));
            celol11.setColspan(5);
            celol11.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celol11.setHorizontalAlignment(Element.ALIGN_CENTER);
            celol11.setBackgroundColor(BaseColor.LIGHT_GRAY);
            celol11.setPadding(5.0f);
            table.addCell(celol11);
            // Each row's values are read from its bound view holder at that adapter position, not
            // from geterSendtems. So every position from 0 to items-1 must have a holder, or
            // holder is null and the call on it throws.
            for (int i=0; i<items; i++){

                RecyclerView.ViewHolder holder = resycleListsend.findViewHolderForAdapterPosition(i);
                TextView TbAbss = (TextView) holder.itemView.findViewById(R.id.TbAbs);
                TextView TbBarghss = (TextView) holder.itemView.findViewById(R.id.TbBarghs);
                TextView TbGazss = (TextView) holder.itemView.findViewById(R.id.TbGazs);
                TextView TbBedehiss = (TextView) holder.itemView.findViewById(R.id.TbBedehis);
                TextView TbFixCharjess = (TextView) holder.itemView.findViewById(R.id.TbFixCharjes);
                TextView TbMazad1ss = (TextView) holder.itemView.findViewById(R.id.TbMazad1s);
                TextView TbMazad2ss = (TextView) holder.itemView.findViewById(R.id.TbMazad2s);
                TextView TbMazad3ss = (TextView) holder.itemView.findViewById(R.id.TbMazad3s);
                TextView TbTotals = (TextView) holder.itemView.findViewById(R.id.TbTotals);
                TextView TbInfos = (TextView) holder.itemView.findViewById(R.id.TbInfos);

                // Strips the label prefix and the currency word along with one space before it.
                // For the text LoadMyTask builds for a total of 12500, the cell gets "12,500"
                // followed by the leftover spaces.
                String MabaghTotal =TbTotals.getText().toString().replace("جمع کل : ", "").replace(" تومان", "");
                PdfPCell celola = new PdfPCell(new Phrase(MabaghTotal,NormalFont));
                celola.setColspan(9);
                celola.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola.setPadding(5.0f);
                table.addCell(celola);
                // The amount columns strip only the currency word. Any leading text the view shows
                // stays in the cell.
                String m3 = TbMazad3ss.getText().toString().replace(" تومان", "");
                PdfPCell celola1 = new PdfPCell(new Phrase(m3,NormalFont));
                celola1.setColspan(6);
                celola1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola1.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola1.setPadding(5.0f);
                table.addCell(celola1);
                String m2 = TbMazad2ss.getText().toString().replace(" تومان", "");
                PdfPCell celola2 = new PdfPCell(new Phrase(m2,NormalFont));
                celola2.setColspan(7);
                celola2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola2.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola2.setPadding(5.0f);
                table.addCell(celola2);
                String m1 = TbMazad1ss.getText().toString().replace(" تومان", "");
                PdfPCell celola3 = new PdfPCell(new Phrase(m1,NormalFont));
                celola3.setColspan(7);
                celola3.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola3.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola3.setPadding(5.0f);
                table.addCell(celola3);
                String gn = TbGazss.getText().toString().replace(" تومان", "");
                PdfPCell celola4 = new PdfPCell(new Phrase(gn,NormalFont));
                celola4.setColspan(7);
                celola4.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola4.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola4.setPadding(5.0f);
                table.addCell(celola4);
                String bo = TbBarghss.getText().toString().replace(" تومان", "");
                PdfPCell celola5 = new PdfPCell(new Phrase(bo,NormalFont));
                celola5.setColspan(7);
                celola5.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola5.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola5.setPadding(5.0f);
                table.addCell(celola5);
                String ab = TbAbss.getText().toString().replace(" تومان", "");
                PdfPCell celola6 = new PdfPCell(new Phrase(ab,NormalFont));
                celola6.setColspan(7);
                celola6.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola6.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola6.setPadding(5.0f);
                table.addCell(celola6);
                String fx = TbFixCharjess.getText().toString().replace(" تومان", "");
                PdfPCell celola7 = new PdfPCell(new Phrase(fx,NormalFont));
                celola7.setColspan(7);
                celola7.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola7.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola7.setPadding(5.0f);
                table.addCell(celola7);
                String me = TbBedehiss.getText().toString().replace(" تومان", "");
                PdfPCell celola10 = new PdfPCell(new Phrase(me,NormalFont));
                celola10.setColspan(9);
                celola10.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola10.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola10.setPadding(5.0f);
                table.addCell(celola10);
                // Two literal prefixes are removed from the unit label so that the narrow 5-span
                // column holds the rest.
                String vahd = TbInfos.getText().toString().replace("بلوک 1 واحد", "").replace("واحد ", "");
                PdfPCell celola8 = new PdfPCell(new Phrase(vahd,NormalFont));
                celola8.setColspan(5);
                celola8.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celola8.setHorizontalAlignment(Element.ALIGN_CENTER);
                celola8.setPadding(5.0f);
                table.addCell(celola8);
            }

            // This line and each optional line below take the full 71-column width as a borderless
            // row under the table.
            PdfPCell celola80 = new PdfPCell(new Phrase("مبالغ فوق به تومان می باشد", NormalFont));
            celola80.setColspan(71);
            celola80.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            celola80.setBorder(Rectangle.NO_BORDER);
            celola80.setHorizontalAlignment(Element.ALIGN_LEFT);
            celola80.setFixedHeight(28f);
            table.addCell(celola80);

            if (cart.isChecked()){
                // Fills sql.CartBuilding and sql.BenameCart before they are read in the next line.
                sql.ReadInformatinFromMember(dbhami.MobileNumber);
                PdfPCell celolcart = new PdfPCell(new Phrase("شماره کارت اختصاصی ساختمان "+sql.CartBuilding+" به نام "+sql.BenameCart, NormalFont));
                celolcart.setColspan(71);
                celolcart.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celolcart.setBorder(Rectangle.NO_BORDER);
                celolcart.setHorizontalAlignment(Element.ALIGN_LEFT);
                celolcart.setFixedHeight(28f);
                table.addCell(celolcart);
            }
            if (hesab.isChecked()){
                // Both calls must fill sql.Ssandogh and sql.SBestankarint before parsing. A
                // non-numeric or null value throws, which ends the PDF before the table is added.
                // %,d groups digits with the default locale's separator, so 1234567 becomes
                // 1,234,567.
                sql.bestankar(dbhami.MobileNumber);
                sql.sandogh(dbhami.MobileNumber);
                PdfPCell celolcart = new PdfPCell(new Phrase("موجودی صندوق :  "+ String.format("%,d",Integer.parseInt(sql.Ssandogh))+"  تومان  ومبلغ  بستانکار  "+String.format("%,d",Integer.parseInt(sql.SBestankarint))+ "  تومان ",NormalFont));
                celolcart.setColspan(71);
                celolcart.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celolcart.setBorder(Rectangle.NO_BORDER);
                celolcart.setHorizontalAlignment(Element.ALIGN_LEFT);
                celolcart.setFixedHeight(28f);
                table.addCell(celolcart);
            }
            if (hazineh.isChecked()){
                PdfPCell celolhead = new PdfPCell(new Phrase("هزینه های ساختمان", BoldFont));
                celolhead.setColspan(71);
                celolhead.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celolhead.setBorder(Rectangle.NO_BORDER);
                celolhead.setHorizontalAlignment(Element.ALIGN_LEFT);
                celolhead.setFixedHeight(28f);
                table.addCell(celolhead);

                // topest is seeded with 1000000 and each lookup's sql.topidsabt is fed into the
                // next call, so each pass reads the next entry after the one before.
                topest=1000000;
                // The loop runs the selected position plus one times. The default selection 10
                // gives 11 lines, labeled 0 through 10.
                for (int i = 0; i<QtyHazinehSpiner.getSelectedItemId()+1 ;i++ ){
                    sql.ReadFullDataFromSabtKindHazineh(dbhami.MobileNumber,topest);
                    topest=sql.topidsabt;
                    PdfPCell celolhazine = new PdfPCell(new Phrase(i+" : "+sql.hazinehStringFull, NormalFont));
                    celolhazine.setColspan(71);
                    celolhazine.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    celolhazine.setBorder(Rectangle.NO_BORDER);
                    celolhazine.setHorizontalAlignment(Element.ALIGN_LEFT);
                    celolhazine.setFixedHeight(25f);
                    table.addCell(celolhazine);
                }
            }


            // An empty field adds no line; whitespace-only text still adds one.
            if (!tbmore.getText().toString().equals("")){
                PdfPCell celolcart = new PdfPCell(new Phrase(tbmore.getText().toString(), NormalFont));
                celolcart.setColspan(71);
                celolcart.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                celolcart.setBorder(Rectangle.NO_BORDER);
                celolcart.setHorizontalAlignment(Element.ALIGN_LEFT);
                celolcart.setFixedHeight(28f);
                table.addCell(celolcart);
            }

            //next add it to the doc
            doc.add(table);

        } catch (DocumentException de) {
            // These two exception types are only logged here, so PdfMyTask records no error for
            // them.
            Log.e("PDFCreator", "DocumentException:" + de);
        } catch (IOException e) {
            Log.e("PDFCreator", "ioException:" + e);
        }
        finally
        {
            // Closing in finally also finishes the file on the success path; the table reaches the
            // document only if every step above completed.
            doc.close();



        }
    }

    /**
     * Builds the PDF options dialog and rebinds the option fields to its fresh views. GetpdfA4
     * reads those fields, so this must run before PdfMyTask. Only the negative button starts the
     * export.
     */
    public void dilogPdf(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice){
                switch (choice){

                    case DialogInterface.BUTTON_POSITIVE:

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        new PdfMyTask().execute();
                        break;

                }
            }
        };

        view1 = LayoutInflater.from(this).inflate(R.layout.pdf_print, null);
        tbmore = (EditText)view1.findViewById(R.id.editTextmore);
        rotate = (CheckBox)view1.findViewById(R.id.checkBox);
        cart = (CheckBox)view1.findViewById(R.id.checkBox2);
        hesab = (CheckBox)view1.findViewById(R.id.checkBox3);
        hazineh = (CheckBox)view1.findViewById(R.id.checkBox4);

        QtyHazinehSpiner = (Spinner)view1.findViewById(R.id.spinner2QtyHazineh);
        // Both spinners use R.array.Qty. The selections 10 and 12 below need that array to have at
        // least 13 entries.
        adaptorQtyHazineh = ArrayAdapter.createFromResource(this, R.array.Qty, android.R.layout.simple_list_item_1);
        QtyHazinehSpiner.setAdapter(adaptorQtyHazineh);
        QtyHazinehSpiner.setSelection(10);

        FontSpiner = (Spinner)view1.findViewById(R.id.spinner3Font);
        adaptorfont = ArrayAdapter.createFromResource(this, R.array.Qty, android.R.layout.simple_list_item_1);
        FontSpiner.setAdapter(adaptorfont);
        FontSpiner.setSelection(12);



        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(view1)
                .setTitle("خروجی PDF")
                .setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("PDF", dialogClickListener)
                .show();
    }

    public void showNotification()
    {
        // This path must stay the same as the one GetpdfA4 writes to, or the notification opens a
        // missing file.
        File fileasli = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HamiModir/"+salmah+".pdf");

        Intent intentx= new Intent(Intent.ACTION_VIEW);
        // The file is passed as a file: Uri with the PDF MIME type, so another installed app that
        // handles application/pdf is asked to open it.
        intentx.setDataAndType(Uri.fromFile(fileasli), "application/pdf");
        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intentx.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        PendingIntent pi = PendingIntent.getActivity(this, 0,
                intentx, 0);

        Notification notification = new NotificationCompat.Builder(this)
                .setTicker("فایل PDF جهت چاپ صورتحساب آماده گردید")
                .setSmallIcon(android.R.drawable.ic_menu_report_image)

                .setContentTitle("فایل PDF ایجاد شد")



                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // Notification id 0 is fixed, so each new export replaces the previous notification
        // instead of adding one.
        notificationManager.notify(0, notification);
    }

    //PDF task
    class PdfMyTask extends AsyncTask<Integer, Integer, String> {
/**
 * Stays empty unless doInBackground catches an exception. onPostExecute uses that to choose
 * between the notification and an error toast.
 */
String Errrror="";

        @Override
        protected String doInBackground(Integer... params) {

            try {
                // GetpdfA4 reads the RecyclerView's row views and the dialog controls from this
                // background thread.
                GetpdfA4();
            }

            catch (Exception ex){
                // The failure is stored, and onPostExecute shows it in place of the notification.
                Errrror= ex.toString();
            }
            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // The floating button stays hidden after an export until a month selection runs
            // LoadMyTask again.
            myFab.setVisibility(View.GONE);
            if (Errrror.equals("")) showNotification(); else Toast.makeText(getApplicationContext(), Errrror, Toast.LENGTH_SHORT).show();
        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            myFab.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), " در حال ساخت پی دی اف جهت پرینت", Toast.LENGTH_SHORT).show();
        }
    }
    //Task For Send
    class SendLoadMyTask extends AsyncTask<Integer, Integer, String> {
        String Errrror="";
        /**
         * A new instance for each task run; GoToNextMonth fills its MonthStartNext, which the
         * month update below reads.
         */
        Start_Corec_month SCM = new Start_Corec_month();

        @Override
        protected String doInBackground(Integer... params) {

            try {
                // Rows are recorded one by one. If one fails, the rows before it are already
                // inserted and the month is not advanced, because the exception skips the two
                // calls after the loop.
                for (int i=0; i<items; i++){

                    RecyclerView.ViewHolder holder = resycleListsend.findViewHolderForAdapterPosition(i);
                    TextView Price = (TextView) holder.itemView.findViewById(R.id.TbTotals) ;
                    TextView Vaheid = (TextView) holder.itemView.findViewById(R.id.TBIdvaheds);
                    TextView Vahed = (TextView) holder.itemView.findViewById(R.id.TbInfos);
                    // The amount is taken from the TbTotals view's hint rather than its displayed
                    // text. The record's title joins a fixed word with the spinner's shown label,
                    // and D.FULLDATE is passed as its date.
                    sql.insertsabt("شارژ "+ListSpiner.getSelectedItem(),"charje",Vahed.getText().toString(),Vaheid.getText().toString(),Price.getHint().toString(),dbhami.MobileNumber,D.FULLDATE,"1",Vahed.getText().toString().replace("واحد ",""),"");
                    sql.UpdateInfovahedPaymentfromMonthDone(Vaheid.getText().toString(),Price.getHint().toString());
                }

                // GoToNextMonth must run first so that SCM.MonthStartNext is set before the update
                // passes it along with the month being closed.
                SCM.GoToNextMonth(salmah);
                sql.UpdateMonthStartAndMonthDoneToOneMonthToNext(SCM.MonthStartNext,salmah,dbhami.MobileNumber);

            }
            catch (Exception ex){
                Errrror= ex.toString();
            }
            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // A failure, thrown here or recorded in sql.Error by the Sql calls, shows its exception
            // text in place of the success text.
            if (Errrror.equals("")) Errrror=sql.Error;
            // The floating button is not shown again here, so a second close of the same month
            // needs a new load.
            Toast.makeText(getApplicationContext(), Errrror.equals("") ? "با موفقیت در صورتحساب واحد ها اعمال گردید" : Errrror, Toast.LENGTH_SHORT).show();
        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            myFab.setVisibility(View.GONE);
            // Cleared before the background work so that onPostExecute sees only errors the Sql
            // calls set during this run.
            sql.Error="";
            Toast.makeText(getApplicationContext(), " در حال ارسال .صبرکنید....", Toast.LENGTH_SHORT).show();
        }
    }
    //Load task
    class LoadMyTask extends AsyncTask<Integer, Integer, String> {
        String Errrror="";

        @Override
        protected String doInBackground(Integer... params) {

            try {

// Reset before counting, so items matches the rows of this load only.
items=0;
                // These two calls fill sql.AvaMonthcharjr and sql.StartMonth. The check below and
                // onPostExecute both depend on them.
                sql.ChackStartMonthAvabilityInChrjeTabel(dbhami.MobileNumber, salmah);
                sql.ChackStartMonthInMember(dbhami.MobileNumber);

                    if (sql.AvaMonthcharjr.equals("True")){

                        // Rows are filtered by the building's mobile number and the selected
                        // month, then ordered by ascending id. That order sets the adapter
                        // positions, which the PDF rows and the recorded payments follow.
                        PreparedStatement st = sql.connectiondb().prepareStatement("select * from charje where codeaddress = ? and nobat = ? order by id Asc");
                        st.setString(1, dbhami.MobileNumber);
                        st.setString(2, salmah);

                        ResultSet rs = st.executeQuery();
                        while (rs.next()){
// Counted before parsing, so a row that fails to parse is counted without being added to the list.
items++;

                            // Each row sets MahFarsi again; the value left after the loop is the
                            // one the PDF title uses.
                            farsimah(rs.getString("mah"));
                            // The total is the sum of the eight amount columns. Each one must
                            // parse as int; a null or non-numeric value throws, the list stops at the rows
                            // loaded so far (items also counts the failing row), and onPostExecute
                            // shows the error.
                            String Total = String.valueOf(Integer.parseInt(rs.getString("abab")) + Integer.parseInt(rs.getString("bargh")) + Integer.parseInt(rs.getString("gaz")) + Integer.parseInt(rs.getString("mazad1")) + Integer.parseInt(rs.getString("mazad2")) + Integer.parseInt(rs.getString("mazad3")) +Integer.parseInt(rs.getString("bedehi")) + Integer.parseInt(rs.getString("sharje1")));

                            // Amounts are formatted with digit grouping and a trailing currency
                            // word, and the total gets a label prefix. For example, sharje1 500,
                            // abab 100, bargh 200, gaz 50, bedehi 150 and zeros for the three
                            // mazad columns give the raw Total "1000", shown as 1,000 in the
                            // label.
                            geterSendtems.add(new GeterSendtem(
                                    Total
                                     ,rs.getString("vahedid")
                                    ,rs.getString("vahed")
                                    ,String.format("%,d",Integer.parseInt(rs.getString("sharje1"))) +"  تومان "
                                    ,String.format("%,d",Integer.parseInt(rs.getString("abab"))) +"  تومان "
                                    ,String.format("%,d",Integer.parseInt(rs.getString("bargh"))) +"  تومان "
                                    ,String.format("%,d",Integer.parseInt(rs.getString("gaz"))) +"  تومان "
                                    ,String.format("%,d",Integer.parseInt(rs.getString("bedehi"))) +"  تومان "
                                    ,String.format("%,d",Integer.parseInt(rs.getString("mazad1"))) +"  تومان "
                                    ,String.format("%,d",Integer.parseInt(rs.getString("mazad2"))) +"  تومان "
                                    ,String.format("%,d",Integer.parseInt(rs.getString("mazad3"))) +"  تومان "
                                    ,"جمع کل : "+String.format("%,d",Integer.parseInt(Total)) +"  تومان "
                                    ,rs.getString("textsharje1")
                                    ,rs.getString("textab")
                                    ,rs.getString("textbargh")
                                    ,rs.getString("textgaz")
                                    ,rs.getString("textbedehi")
                                    ,rs.getString("textmazad1")
                                    ,rs.getString("textmazad2")
                                    ,rs.getString("textmazad3")
                                    ,MahFarsi +" سال "+rs.getString("sal")
                            ));
                        }
                        // Closed only on the success path. An exception above skips this line.
                        rs.close();st.close();

                    }


            }

            catch (Exception ex){
                Errrror= ex.toString();
            }
            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
           try {

               // StartMonth equal to the selected month means this month is the open one, so
               // pdfOnly is false and closing is offered. Any other loaded month is export-only.
               if (sql.AvaMonthcharjr.equals("True")){
                   resycleListsend.setAdapter(adaptorSend);
if (sql.StartMonth.equals(salmah)){pdfOnly = false;myFab.setVisibility(View.VISIBLE);}else {pdfOnly = true; myFab.setVisibility(View.VISIBLE);}
               }else {resycleListsend.setAdapter(adaptorSend);myFab.setVisibility(View.GONE);Toast.makeText(getApplicationContext(), "این ماه موجود نیست", Toast.LENGTH_SHORT).show();}
               // A failed load leaves a partial list, so neither closing nor export is offered.
               if (!Errrror.equals("")){myFab.setVisibility(View.GONE);Toast.makeText(getApplicationContext(), Errrror, Toast.LENGTH_SHORT).show();}



           }catch (Exception e){

               // Any exception while reading the Sql fields ends here. The adapter is still
               // attached so that rows loaded so far show, but no action is offered.
               myFab.setVisibility(View.GONE);
               resycleListsend.setAdapter(adaptorSend);Toast.makeText(getApplicationContext(), "خطا رخ داد", Toast.LENGTH_SHORT).show();
           }

        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Detached and cleared on the UI thread before the background load appends rows;
            // onPostExecute attaches the adapter again.
            resycleListsend.setAdapter(null);
            geterSendtems.clear();

            Toast.makeText(getApplicationContext(), " شروع فرایند مقدار دهی .صبرکنید....", Toast.LENGTH_SHORT).show();
        }
    }


}

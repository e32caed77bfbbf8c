/*
 * Computes and saves one month's charge for every unit linked to the stored mobile number. At
 * start a background task reads the member's start month through Sql, shows it as a month name and
 * year, and fills the charge-kind spinner. Choosing a kind opens a dialog, and confirming it runs
 * getdata on a background task, which builds one GeterHesabItem per unit row for the RecyclerView.
 * Pressing save runs chackeanAndUpdateCharje in the background, which creates the month's charge
 * records if they are missing and then writes each row's title and price into the column pair for
 * the chosen kind. State passes through the shared Sql object, whose fields are set by one call
 * and read by the next, and the spinners' selected ids steer both the calculation and the save.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Hesab_Activity extends AppCompatActivity {

    /**
     * Result of the latest per-unit calculation in getdata. Because it is a field, a row whose
     * spinner choices match no branch keeps the value from the previous row or run.
     */
    String Price;
    Spinner hesabSpinner;
    ArrayAdapter taghsimAdaptor;
    ArrayAdapter hesabAdaptor;
    /**
     * readMobile is called once in onCreate, before any task starts, and every server query in
     * this activity is keyed on dbhami.MobileNumber.
     */
    databaseHelper dbhami;

    private RecyclerView resycleHesab;
    private LinearLayoutManager mLayoutManager;
    private RecyeclerViewHesabItem adaptorHesab;

    /**
     * Backing list shared with adaptorHesab. The calculation task detaches the adapter and clears it
     * in onPreExecute, getdata appends to it, and onPostExecute re-sets the adapter so the
     * RecyclerView redraws from it. The adapter keeps each row's typed title and price in its item.
     */
    List <GeterHesabItem> geterHesabItems;
    private ProgressBar progressBar;
    TextView tbtitle;
    /**
     * items holds the number of unit rows counted by the last getdata run. updatecharj and
     * chackeanAndUpdateCharje loop over list positions 0 to items-1.
     */
    Integer items;
    /**
     * One Sql instance serves the whole screen. Fields such as StartMonth, the Qty values,
     * CharjeFix, BedehiVahed, AvaMonthcharjr and Error are filled by one method call and read
     * straight after it, so that call order has to be kept.
     */
    Sql sql;
    Button btnsave;

    /**
     * Persian calendar month name picked by LoadMonthStart. If no month code from 01 to 12
     * matches, it stays null, and string concatenation then shows "null" in the title.
     */
    String  MahFarsi;
    /**
     * tbmablagh, tbtitr and taghsimSpinner point into the form that DilaloCharj inflates, and they
     * are reassigned each time that form opens. getdata reads tbmablagh and taghsimSpinner for kinds
     * 2–7 (tbtitr is read by the form's button), so the form must have been shown before that
     * calculation runs.
     */
    EditText tbmablagh;
    String Message,Title;
    EditText tbtitr;
    Spinner taghsimSpinner;
    View view1;
    /**
     * Title stored on every row built by getdata. It holds the form text for kinds 2–7, or the
     * spinner text for kinds 1 and 8.
     */
    String Titr;

    /**
     * Wraps the base context with Calligraphy so that its font settings apply to the views
     * inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public Hesab_Activity() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.hesab_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBarHesab);
        geterHesabItems = new ArrayList<>();
        resycleHesab=(RecyclerView) findViewById(R.id.resycleHesab);
        resycleHesab.setHasFixedSize(true);
        resycleHesab.setNestedScrollingEnabled(true);

        // create a menager for your recyclerview
        mLayoutManager=new LinearLayoutManager(this);
        resycleHesab.setLayoutManager(mLayoutManager);
        // The bar stays hidden until a task's onPreExecute shows it.
        progressBar.setVisibility(View.INVISIBLE);
        //specify an adaptor to diplay on recyclerview
        adaptorHesab = new RecyeclerViewHesabItem(geterHesabItems,this,resycleHesab);

        hesabSpinner = (Spinner)findViewById(R.id.spinnerHesab);
        tbtitle =(TextView)findViewById(R.id.TbTitleMonth);
        btnsave =(Button)findViewById(R.id.BtnSave);
        // Save stays hidden until a calculation has built the rows it writes.
        btnsave.setVisibility(View.INVISIBLE);

        /*CREATE OBJECT*/
        sql = new Sql();
        // The mobile number is loaded here, before LoadMyTask is started below, because every
        // later query uses it.
        dbhami = new databaseHelper(this);
        dbhami.readMobile();

        // Without a connection LoadMyTask never runs, so hesabSpinner gets no adapter and no
        // charge kind can be chosen while this activity lives.
        if  (InternetConnection.checkConnection(this)) {
            new LoadMyTask().execute();

        }
        else{
            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
        }

        /*SPINNER HESAB SELECTE*/
        hesabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Old rows are dropped from the list and the screen before the dialog opens, and
                // save stays hidden until a calculation for the new kind finishes.
                geterHesabItems.clear();
                adaptorHesab.notifyDataSetChanged();
                btnsave.setVisibility(View.INVISIBLE);

                loadDialog();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HesabMyTask makes the save button visible when a calculation succeeds, and
                // UpdateCharjeTask hides it again as soon as a save starts.
                if (InternetConnection.checkConnection(Hesab_Activity.this)) {
                    new UpdateCharjeTask().execute();

                } else {
                    Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }/*END ON CREATE*/

     public void SpinnerYearMonthHesab(){
        // ArrayAdapter item ids equal positions, which is what every getSelectedItemId comparison
        // in this activity relies on. The adapter is only created here, in the background task,
        // and is attached in onPostExecute on the UI thread.
        hesabAdaptor = ArrayAdapter.createFromResource(this, R.array.kindhesab, android.R.layout.simple_list_item_1);
     }

     public void LoadMonthStart (){
         // Fills sql.StartMonth. Characters 4–5 hold the two-digit month code and characters 0–3
         // the year, so StartMonth needs at least six characters or substring throws.
         sql.ChackStartMonthInMember(dbhami.MobileNumber);
         // Each check below is independent and maps one code from "01" to "12" to its month name,
         // so at most one of them matches.
         if (sql.StartMonth.substring(4,6).equals("01")) {

             MahFarsi ="فرودین";
         }
         if (sql.StartMonth.substring(4,6).equals("02")) {

             MahFarsi ="اردیبهشت";
         }
         if (sql.StartMonth.substring(4,6).equals("03")) {

             MahFarsi ="خرداد";
         }
         if (sql.StartMonth.substring(4,6).equals("04")) {

             MahFarsi ="تیر";
         }
         if (sql.StartMonth.substring(4,6).equals("05")) {

             MahFarsi ="مرداد";
         }
         if (sql.StartMonth.substring(4,6).equals("06")) {

             MahFarsi ="شهریور";
         }
         if (sql.StartMonth.substring(4,6).equals("07")) {

             MahFarsi ="مهر";
         }
         if (sql.StartMonth.substring(4,6).equals("08")) {

             MahFarsi ="آبان";
         }
         if (sql.StartMonth.substring(4,6).equals("09")) {

             MahFarsi ="آذر";
         }
         if (sql.StartMonth.substring(4,6).equals("10")) {

             MahFarsi ="دی";
         }
         if (sql.StartMonth.substring(4,6).equals("11")) {

             MahFarsi ="بهمن";
         }
         if (sql.StartMonth.substring(4,6).equals("12")) {

             MahFarsi ="اسفند";
         }
     }

    public void getdata()
    {
        try {
            /*CHECK CONNECTION*/
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getdata checks the network itself instead of relying on its caller. It carries on
            // only when a network is connected or connecting.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting())
            {

                // Reset on each run and increased once per unit row, so it ends equal to the
                // number of items added to geterHesabItems.
                items = 0;
                // Called once before the loop; it fills the totals the split methods below divide
                // by. Split method 4 (taghsimSpinner) uses sql.QtyAllVahed without any per-row read.
                sql.ReadAllPopleAreaVahedParking(dbhami.MobileNumber);
                // Returns one row per unit whose codeaddress equals the mobile number. Ordering by
                // id fixes the list positions that updatecharj later walks.
                PreparedStatement st = sql.connectiondb().prepareStatement("select * from  infovahed where  codeaddress = ? order by id Asc");
                st.setString(1, dbhami.MobileNumber);
                ResultSet rs = st.executeQuery();
                while (rs.next()) {

                    // Kind 1 takes the unit's stored fixed charge, read by the row id.
                    if (hesabSpinner.getSelectedItemId()==1) {
                        sql.readCharjFix(rs.getString("id"));
                        Price = sql.CharjeFix;
                    }

                    // Kinds 2–7 share the amount typed into the form, split by the method chosen
                    // in taghsimSpinner at positions 1–7. Position 0 matches no branch, so Price
                    // keeps its previous value.
                    if (hesabSpinner.getSelectedItemId()==2 || hesabSpinner.getSelectedItemId()==3 || hesabSpinner.getSelectedItemId()==4 || hesabSpinner.getSelectedItemId()==5 ||hesabSpinner.getSelectedItemId()==6 ||hesabSpinner.getSelectedItemId()==7 ) {

                        /*ک********СHARJ BY POPLE********ک*/
                        if (taghsimSpinner.getSelectedItemId()==1) {
                            // The amount times the unit's people is divided by all people, in
                            // long so that large amounts do not overflow. Only the final share is
                            // truncated: 1000 over 7 people charges a 3-person unit 428. An empty
                            // or non-numeric amount, or a total of 0, throws and ends in the catch
                            // below.
                            sql.ReadQtyPopleOfUnit(rs.getString("id"));

                            /*CALCULTAE ZARIB*/
                            long ZaribTedad = Long.parseLong(tbmablagh.getText().toString()) * Integer.parseInt(sql.QtyPople);
                            Price = String.valueOf(ZaribTedad / Integer.parseInt(sql.QtyAllPepol));
                        }
                        /*ک********СHARJ BY AREA********ک*/

                        if (taghsimSpinner.getSelectedItemId()==2) {
                            // Same scheme by area. For example, 1000 over an area of 300 charges
                            // a unit of 120 the sum 400.
                            sql.ReadQtyAreaOfUnit(rs.getString("id"));
                            long  ZaribMasahat = Long.parseLong(tbmablagh.getText().toString()) * Integer.parseInt(sql.QtyArea);
                            Price = String.valueOf(ZaribMasahat / Integer.parseInt(sql.QtyAllArea));
                        }

                        /*ک********СHARJ BY PAKING********ک*/

                        if (taghsimSpinner.getSelectedItemId()==3) {
                            // Same scheme by parking count. The unit's own count is read for the
                            // row id, the total once before the loop.
                            sql.ReadQtyPaking(rs.getString("id"));
                            long  Zaribparking = Long.parseLong(tbmablagh.getText().toString()) * Integer.parseInt(sql.QtyParking);
                            Price = String.valueOf(Zaribparking / Integer.parseInt(sql.QtyAllparking));
                        }
                        /*ک********СHARJ BY ALL VAHED********ک*/

                        if (taghsimSpinner.getSelectedItemId()==4) {
                            // Every unit gets the same share. For example, 1000 over 3 units gives
                            // 333 each.
                            int  ZaribVahed = Integer.parseInt(tbmablagh.getText().toString()) / Integer.parseInt(sql.QtyAllVahed);
                            Price = String.valueOf(ZaribVahed);
                        }
                        /*ک********СHARJ BY ALL AREA*POPLE********ک*/

                        if (taghsimSpinner.getSelectedItemId()==5) {
                            // Reads the unit's people, area and parking figures; the totals were
                            // read once before the loop.
                            sql.ReadMasahtTedadPerVahed(rs.getString("id"));

                            // Averages the unit's people share and area share, applies the result
                            // to the amount and rounds. For example, 2 of 10 people (0.2) and 100
                            // of 250 area (0.4) average 0.3, so an amount of 1000 gives 300. Float
                            // division by a zero total gives NaN or infinity instead of throwing.
                            float ZaribTedad = Float.parseFloat(sql.QtyPople) / Float.parseFloat(sql.QtyAllPepol);
                            float  Zaribmasahat = Float.parseFloat(sql.QtyArea) / Float.parseFloat(sql.QtyAllArea);
                            float  finalzarib = ZaribTedad +Zaribmasahat ;
                            float averageZarib = finalzarib / 2;
                            Price = String.valueOf(Math.round( averageZarib * Float.parseFloat(tbmablagh.getText().toString())));
                        }
                        /*ک********СHARJ BY ALL AREA*POPLE*PARKING********ک*/

                        if (taghsimSpinner.getSelectedItemId()==6) {
                            sql.ReadMasahtTedadPerVahed(rs.getString("id"));

                            // Same as the previous kind with a third parking share, averaged over
                            // three. Shares of 0.2, 0.4 and 0.3 give 0.3, so an amount of 1000
                            // gives 300.
                            float ZaribTedad = Float.parseFloat(sql.QtyPople) / Float.parseFloat(sql.QtyAllPepol);
                            float  Zaribmasahat = Float.parseFloat(sql.QtyArea) / Float.parseFloat(sql.QtyAllArea);
                            float  ZaribParking = Float.parseFloat(sql.QtyParking) / Float.parseFloat(sql.QtyAllparking);
                            float  finalzarib = ZaribTedad +Zaribmasahat+ZaribParking ;
                            float averageZarib = finalzarib / 3;
                            Price = String.valueOf(Math.round(averageZarib * Float.parseFloat(tbmablagh.getText().toString())));
                        }

                        /*ک********СHARJ FULL AMOUNT PER VAHED********ک*/

                        if (taghsimSpinner.getSelectedItemId()==7) {
                            // Each unit is charged the whole entered amount, stored as the raw
                            // text.
                            Price = tbmablagh.getText().toString();
                        }

                    }

                    /*ک********СHARJ BEDEHI********ک*/
                    if (hesabSpinner.getSelectedItemId()==8) {
                        // Kind 8 reads the unit's debt from infovahed by the row id.
                        sql.ReadbedehifromInfovahed(rs.getString("id"));

                        Price= sql.BedehiVahed;
                    }

                    // Each row holds the prefixed unit name, the shared Titr, the computed Price
                    // and the unit id. updatecharj later reads these values back from the item,
                    // where the adapter keeps the title and price typed into the row.
                    geterHesabItems.add(new GeterHesabItem(  " واحد " + rs.getString("vahed"),Titr,Price,rs.getString("id")));
                    items = items + 1;

                }

                rs.close();
                st.close();
            }else {
                // runs from a background task, so the toast goes to the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }catch (Exception e)
        {
            // Every failure above, including number parsing and division by zero, is recorded in
            // sql.Error, shown on the UI thread, and keeps save hidden.
            sql.Error = e.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /*METHOD LOAD HESAB BY CHOICE HESAB*/
    public void loadDialog() {

        // Kinds 1 and 8 need no input, so they get a message-only confirmation. Kinds 2–7 open the
        // input form. Position 0 opens no dialog at all.
        if (hesabSpinner.getSelectedItemId()==1) {
            Title = hesabSpinner.getSelectedItem().toString();
            Message = "مبلغ شارژ ثابت در اطلاعات اولیه واحد ها موجود می باشد و جهت نمایش نیاز به اجراااولیه دارد";
            DialogCharjFix();
        }

        if (hesabSpinner.getSelectedItemId()==2) {
            Title = hesabSpinner.getSelectedItem().toString();
            DilaloCharj();

        }
        if (hesabSpinner.getSelectedItemId()==3) {
            Title = hesabSpinner.getSelectedItem().toString();
            DilaloCharj();

        }
        if (hesabSpinner.getSelectedItemId()==4) {
            Title = hesabSpinner.getSelectedItem().toString();
            DilaloCharj();

        }
        if (hesabSpinner.getSelectedItemId()==5){
            Title = hesabSpinner.getSelectedItem().toString();
            DilaloCharj();

        }
        if (hesabSpinner.getSelectedItemId()==6){
            Title = hesabSpinner.getSelectedItem().toString();
            DilaloCharj();

        }
        if (hesabSpinner.getSelectedItemId()==7){
            Title = hesabSpinner.getSelectedItem().toString();
            DilaloCharj();

        }
        if (hesabSpinner.getSelectedItemId()==8){
            Title = hesabSpinner.getSelectedItem().toString();
            Message = "در این فرایند بدهی در صورت حساب ماه جدید قرا میگیرد";
            DialogCharjFix();

        }

    }

    /*METHOD FORM FILL CHARGHE*/

    public void DilaloCharj() {

        // Only the negative button starts any work. The positive button only lets the dialog
        // close.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice) {
                switch (choice) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        try {
                            // Titr is taken from the form before the task starts. getdata also
                            // reads tbmablagh and taghsimSpinner from this same form.
                            Titr = tbtitr.getText().toString();
                            if (InternetConnection.checkConnection(Hesab_Activity.this)) {
                                new HesabMyTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };

        LayoutInflater factory = LayoutInflater.from(this);
         // A new form view is inflated on every call and the fields below are pointed at it, so
         // getdata always reads the form opened most recently.
         view1 = factory.inflate(R.layout.hesab_count_form, null);


        tbtitr = (EditText) view1.findViewById(R.id.TbTitle);
        tbmablagh = (EditText) view1.findViewById(R.id.TbPriceHazinehha);

        // The title box starts with the chosen kind's text, and the user may edit it.
        tbtitr.setText(hesabSpinner.getSelectedItem().toString());

        taghsimSpinner=(Spinner)view1.findViewById(R.id.KindSpinner);
        // Item ids of this adapter are positions, which match the 1–7 checks in getdata.
        taghsimAdaptor = ArrayAdapter.createFromResource(this, R.array.KindTaghsim, android.R.layout.simple_list_item_1);
        taghsimSpinner.setAdapter(taghsimAdaptor);


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setTitle(Title)
                .setView(view1)
                .setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("اجرا اولیه", dialogClickListener)
                .show();
    }

    /*METHOD FORM FILL CHARGHE*/

    public void DialogCharjFix() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice) {
                switch (choice) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        try {
                            // This dialog has no form, so every row takes the kind's spinner text
                            // as its title.
                            Titr = Title;
                            if (InternetConnection.checkConnection(Hesab_Activity.this)) {
                                new HesabMyTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setTitle(Title)
                .setMessage(Message)
                .setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("اجرا اولیه", dialogClickListener)
                .show();
    }

    /**
     * Reads each row's item back by list position and saves its title and price to the column
     * pair for the chosen kind. The pairs are: 1 sharje1, 2 abab, 3 gaz, 4 bargh, 5–7 mazad1 to
     * mazad3, and 8 bedehi with a fixed title. It runs on the UpdateCharjeTask thread after the
     * month's records are ensured.
     */
    public void updatecharj() {
        /*STAR SAVE HESAB MY*/

        if (hesabSpinner.getSelectedItemId()==1) {
            // items comes from the last getdata run, so this loop covers exactly the rows that run
            // built.
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);

            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                // An empty price field is saved as "0", so every unit's record gets a numeric
                // value.
                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textsharje1", item.getTitle(), "sharje1", PriceNew, item.getVahed());

            }
        }

        // Same read-back and write as kind 1, using the textab and abab column pair.
        if (hesabSpinner.getSelectedItemId()==2) {
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);

            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textab", item.getTitle(), "abab", PriceNew, item.getVahed());

            }
        }
        // Same read-back and write, using the textgaz and gaz column pair.
        if (hesabSpinner.getSelectedItemId()==3) {
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);

            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textgaz", item.getTitle(), "gaz", PriceNew, item.getVahed());

            }
        }
        // Same read-back and write, using the textbargh and bargh column pair.
        if (hesabSpinner.getSelectedItemId()==4) {
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);

            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textbargh", item.getTitle(), "bargh", PriceNew, item.getVahed());

            }
        }
        // Same read-back and write, using the textmazad1 and mazad1 column pair.
        if (hesabSpinner.getSelectedItemId()==5) {
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);

            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textmazad1", item.getTitle(), "mazad1", PriceNew, item.getVahed());

            }
        }
        // Same read-back and write, using the textmazad2 and mazad2 column pair.
        if (hesabSpinner.getSelectedItemId()==6) {
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);

            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textmazad2", item.getTitle(), "mazad2", PriceNew, item.getVahed());

            }
        }
        // Same read-back and write, using the textmazad3 and mazad3 column pair.
        if (hesabSpinner.getSelectedItemId()==7) {
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);

            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textmazad3", item.getTitle(), "mazad3", PriceNew, item.getVahed());

            }
        }
        // Debt rows do not read the title view. Every record gets the same fixed Persian label for
        // previous debt.
        if (hesabSpinner.getSelectedItemId()==8) {
            for (Integer iterator = 0; iterator < items; iterator++) {

                /*STAR SAVE HESAB MY*/

                GeterHesabItem item = geterHesabItems.get(iterator);
            /*STAR SAVE BY UPDATE CHARGE*/
                String PriceNew;

                if (item.getPrice().equals("")) {

                    PriceNew = "0";
                } else {
                    PriceNew = item.getPrice();
                }
                sql.UpdateCharjeTable(item.getCodeVahed(), sql.StartMonth, "textbedehi","بدهی قبلی","bedehi", PriceNew, item.getVahed());

            }
        }
    }


    /**
     * Makes sure charge records exist for sql.StartMonth before writing. The check call sets
     * sql.AvaMonthcharjr, and only the exact string "False" causes one record per listed unit to
     * be inserted. updatecharj runs in both branches, and only after those inserts.
     */
    public void chackeanAndUpdateCharje() {

        sql.ChackStartMonthAvabilityInChrjeTabel(dbhami.MobileNumber, sql.StartMonth);
        if (sql.AvaMonthcharjr.equals("False")) {


            for (Integer iterator = 0; iterator < items; iterator++) {
                // Unit ids come from the list items, so records are created only for the rows built
                // by the last calculation.
                GeterHesabItem item = geterHesabItems.get(iterator);

                /*CACATED ROCORD IN CHARJE TABBLE*/

                sql.InserCharjenewmonth(dbhami.MobileNumber, item.getCodeVahed(), sql.StartMonth);
            }

            updatecharj();
        }else {

            updatecharj();


        }

    }

    /**
     * The save task hides save in onPreExecute, and doInBackground reads the list items.
     * onPostExecute then clears the list and re-sets the adapter over it, so the screen clears and
     * a new calculation is needed before the next save. A failed write shows sql.Error instead of
     * the success text.
     */
    class UpdateCharjeTask extends AsyncTask<Integer, Integer, String>
    {


        @Override
        protected String doInBackground(Integer...params)
        {
            chackeanAndUpdateCharje();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressBar.setVisibility(View.GONE);
            geterHesabItems.clear();
            resycleHesab.setAdapter(adaptorHesab);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
            }

        }
        @Override
        protected void onPreExecute()
        {

            progressBar.setVisibility(View.VISIBLE);
            sql.Error = "";
            btnsave.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), "در حال انجام. صبر کنید... ", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * The calculation task detaches the adapter, clears the list and runs getdata off the UI
     * thread. It then re-sets the adapter so the new rows appear, and shows the save button only
     * when getdata recorded no error.
     */
    class HesabMyTask extends AsyncTask<Integer, Integer, String>
    {


        @Override
        protected String doInBackground(Integer...params)
        {
            getdata();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressBar.setVisibility(View.GONE);
            if (sql.Error.equals("")) {
                btnsave.setVisibility(View.VISIBLE);
            }
            resycleHesab.setAdapter(adaptorHesab);
            Toast.makeText(getApplicationContext(), "نمایش مقدماتی", Toast.LENGTH_SHORT).show();

        }
        @Override
        protected void onPreExecute()
        {

            progressBar.setVisibility(View.VISIBLE);
            resycleHesab.setAdapter(null);
            geterHesabItems.clear();
            sql.Error = "";
            Toast.makeText(getApplicationContext(), "شروع محاسبات", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * The start-up task reads the start month and builds the kind adapter in the background. On
     * the UI thread it then writes the month title and attaches the spinner adapter, and only
     * after that can the selection listener set in onCreate react to a choice.
     */
    class LoadMyTask extends AsyncTask<Integer, Integer, String>
    {


        @Override
        protected String doInBackground(Integer...params)
        {
            LoadMonthStart();
            SpinnerYearMonthHesab();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressBar.setVisibility(View.GONE);

            // The title is the month name followed by the year, taken from the first four
            // characters of StartMonth.
            tbtitle.setText(MahFarsi + " ماه " +sql.StartMonth.substring(0, 4));
            hesabSpinner.setAdapter(hesabAdaptor);
            resycleHesab.setAdapter(adaptorHesab);

        }
        @Override
        protected void onPreExecute()
        {

            progressBar.setVisibility(View.VISIBLE);

        }
    }
}

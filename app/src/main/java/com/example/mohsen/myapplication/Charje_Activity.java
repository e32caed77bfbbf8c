/*
 * Runs a building-charge screen that lists the building's units from a remote infovahed table and
 * shows two account totals, bestankar and sandogh, both read back from the Sql helper. Units load
 * 40 rows at a time. The field top holds the last id loaded, and each later query continues after
 * it. Tapping a unit stores its code in Codevahed and loads its details into an alert. From there
 * the unit can be settled through MyTask, which records a payment and reloads the list. Background
 * tasks and dialogs pass their results through shared fields: the Sql object's public fields, the
 * inflated dialog views and the EditText references. Because of this, some calls must happen in
 * order, for example SpinnerYearMonthHesab before whichmonthdialog, and getInfoBoulding before
 * setInfoBoulding. Most navigation buttons first check connectivity and show a connection-problem
 * toast when the check fails.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Charje_Activity extends AppCompatActivity {
    /**
     * Shown while a background task or a row-click delay is running. Each task's onPostExecute
     * sets it to GONE again.
     */
    private ProgressBar progressBar;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView resyclevahed;
    private RecyeclerViewVahedItem adaptorvahed;
    /**
     * Backing list for adaptorvahed. LoadMyTask and MyTask clear it, getdata appends to it, and
     * the lazy-load listener briefly adds a null placeholder to its end.
     */
    List<GeterVahedItem> geterVahedItems;
    Handler handler;
    /**
     * Paging cursor: the id of the last unit row fetched. getdata asks only for ids greater than
     * this, so it must be reset to 0 before any full reload.
     */
    Integer top;
    databaseHelper dbhami;
    TextView BUDING, bestankar, sandogh;
    Sql sql;
    DatePersian D;
    View view1, view4,view5;
    Spinner monthSpinner;
    Spinner yearSpinner;
    Button btnhesab;
    ArrayAdapter monthAdoptor;
    ArrayAdapter yearAdaptor;
    /**
     * Codevahed holds the code of the unit tapped last. LoadDetail, the details dialog and MyTask
     * all read it.
     */
    String mounth,Codevahed,price;
    String babat ;
    String vahed,block;
    EditText NameBuilding,AddressBuilding,CartBuilding,BenameCart,CountorAb,
            CountorBargh,CountorGaz;
    /**
     * Help text parsed from HTML by LoadHelp and shown by dialogHelp.
     */
    Spanned Help;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the helpers, views and listeners, then starts the first page load. The row
        // adapter is built here but only attached to the RecyclerView in LoadMyTask.onPostExecute.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charje);
        top = 0;
        // DatePersian's date() is called once here. MyTask later stamps settlement records with
        // D.FULLDATE.
        D=new DatePersian();
        D.date();
        dbhami = new databaseHelper(this);
        // Every later query uses dbhami.MobileNumber as the account key, and the header uses
        // dbhami.NameBuiding, so this call comes before any of them.
        dbhami.readMobile();
        sql = new Sql();
        progressBar = (ProgressBar) findViewById(R.id.progressBarVahed);


        geterVahedItems = new ArrayList<>();
        resyclevahed = (RecyclerView) findViewById(R.id.resycleVahed);
        handler = new Handler();
        resyclevahed.setHasFixedSize(true);
        resyclevahed.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);
        resyclevahed.setLayoutManager(mLayoutManager);
        progressBar.setVisibility(View.INVISIBLE);
        BUDING = (TextView) findViewById(R.id.TBBUDING);
        BUDING.setText(dbhami.NameBuiding);
        bestankar = (TextView) findViewById(R.id.TBbestankari);
        sandogh = (TextView) findViewById(R.id.TBsandogh);
        ImageButton imabtn = (ImageButton)findViewById(R.id.BtnRefresh);
        ImageButton seting = (ImageButton)findViewById(R.id.imageButton2);
        ImageButton btnhelp = (ImageButton)findViewById(R.id.imageButton89);
        // The adapter receives the RecyclerView, which it needs in order to drive the load-more
        // callback set in onResume.
        adaptorvahed = new RecyeclerViewVahedItem(geterVahedItems, this, resyclevahed);
        // First load. top is already 0 here, so the query starts from the lowest id.
        new LoadMyTask().execute();
        resyclevahed.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, final int position) {
                progressBar.setVisibility(View.VISIBLE);
                // The view holder is looked up by adapter position, so the tapped row must still
                // be on screen. Its layout is tinted to give visible feedback before the 100 ms
                // delay below.
                final LinearLayout Linerlayout = (LinearLayout) resyclevahed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.Lainervahed);
                Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The unit code is taken from the row's TbCodeVahed text rather than from the list
                // item. This code drives the later detail query and settlement.
                Codevahed = ((TextView) resyclevahed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbCodeVahed)).getText().toString();
                // After 100 ms the highlight and spinner are reset. If the device is connected,
                // LoadDetail then fetches the alert text for Codevahed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                        if (InternetConnection.checkConnection(Charje_Activity.this)){
                            new LoadDetail().execute();
                        }
                        else{
                            Toast.makeText(
                                    getApplicationContext(),
                                    "در اتصال به اینترنت مشکلی هست",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 100);





            }}));

        Button btncount = (Button) findViewById(R.id.BtnCount);
        btncount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens Acount_Activity only when connected. Otherwise it shows a
                // connection-problem toast, the same pattern used by the other navigation buttons.
                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    Intent intent =new Intent(Charje_Activity.this,Acount_Activity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        Button btnvahedha = (Button) findViewById(R.id.buttonVaheha);
        btnvahedha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    Intent intent =new Intent(Charje_Activity.this,Vahedha_Activity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button btnreport = (Button) findViewById(R.id.BtnReport);
        btnreport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Reportdialog only builds the dialog. Any exception it throws is shown as a toast
                // here instead of escaping the click handler.
                try {

                    Reportdialog();
                }
                catch (Exception ex){
                    Toast.makeText(getApplicationContext(),ex.toString(),Toast.LENGTH_SHORT).show();
                }

            }
        });
        Button btnticket = (Button) findViewById(R.id.BtnTiket);
        btnticket.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    Intent intent =new Intent(Charje_Activity.this,Ticket_Activity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });


        btnhesab = (Button) findViewById(R.id.BtnHesab);
        btnhesab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    // A calculation start month must exist first. If sql.StartMonth comes back
                    // empty, the code checks whether new-unit registration is already closed. If
                    // it is ("OK"), the user picks a start month. If not, the closing alert is
                    // shown. If a start month is set, Hesab_Activity opens directly.
                    sql.ChackStartMonthInMember(dbhami.MobileNumber);
                    if(sql.StartMonth.equals("")){
                        sql.ClosedNewVahed(dbhami.MobileNumber);
                        if( sql.ClosedMember.equals("OK")){
                            // Must run before whichmonthdialog, because it inflates view1 and the
                            // spinners that the dialog shows and ContinueHesab reads.
                            SpinnerYearMonthHesab();
                            whichmonthdialog();

                        }
                        else{
                            DialogAlerrtClosedNewVahed();
                        }

                    }
                    else{
                        Intent intent =new Intent(Charje_Activity.this,Hesab_Activity.class);
                        startActivity(intent);
                    }
                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button btnsend=(Button)findViewById(R.id.BtnSend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    Intent intent =new Intent(Charje_Activity.this,Send_Activity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        imabtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    // Resets the paging cursor so the reload starts from the first unit rather
                    // than after the last id shown.
                    top=0;
                    new LoadMyTask().execute();
                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        seting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    // getInfoBoulding fetches the stored building fields and then opens the
                    // settings dialog, so the dialog is never shown before its EditTexts exist.
                    new getInfoBoulding().execute();

                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnhelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetConnection.checkConnection(Charje_Activity.this)){
                    new LoadHelp().execute();
                }
                else{
                    Toast.makeText(
                            getApplicationContext(),
                            "در اتصال به اینترنت مشکلی هست",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so the Calligraphy library's font
        // handling applies to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    //********Lazy loading while scrolling********/
    @Override
    protected void onResume() {
        // Sets the load-more listener on every resume. Each call replaces the previous listener
        // instead of stacking a new one.
        super.onResume();
        adaptorvahed.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null entry is added as a placeholder row at the end, for example index 40
                // after a first page of 40 units.
                geterVahedItems.add(null);
                adaptorvahed.notifyItemInserted(geterVahedItems.size() - 1);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 700 ms the placeholder is removed again. notifyItemRemoved(size)
                        // then points at its old index, because the size has just dropped by one:
                        // 41 entries become 40, and index 40 is reported.
                        geterVahedItems.remove(geterVahedItems.size() - 1);
                        adaptorvahed.notifyItemRemoved(geterVahedItems.size());
                        if(InternetConnection.checkConnection(Charje_Activity.this)){
                            // Fetches the next page after top and appends it to geterVahedItems.
                            // The full-set change notification follows because an unknown number
                            // of rows may have been added.
                            getdata();
                        }
                        else{
                            Toast.makeText(
                                    getApplicationContext(),
                                    "در اتصال به اینترنت مشکلی هست",
                                    Toast.LENGTH_SHORT).show();
                        }
                        adaptorvahed.notifyDataSetChanged();
                        // setLoaded and the counter increment run after every pass, whether or not
                        // the device was connected.
                        adaptorvahed.setLoaded();
                        adaptorvahed.counter++;
                    }
                }, 700);
            }
        });
    }
    //********Get Data */
    public void getdata(){
        // Appends up to 40 units whose id is above top and whose codeaddress equals the stored
        // mobile number, in ascending id order. It is called from background tasks and from the
        // lazy-load runnable.
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Checks the network again here because callers may reach this method some time after
            // their own connectivity check.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                // top(40) limits each page. Because rows are ordered by id ascending, the last row
                // read has the largest id, and that id becomes the next cursor.
                PreparedStatement st = sql.connectiondb().prepareStatement("select top(40) * from  infovahed where id > ? and codeaddress = ? order by id Asc");
                st.setInt(1, top);
                st.setString(2, dbhami.MobileNumber);
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    // The label joins block, a unit word and unit number. payment is grouped with
                    // "%,d", so "1500000" becomes "1,500,000" followed by the currency word.
                    geterVahedItems.add(new GeterVahedItem(rs.getString("bolok") + " واحد " + rs.getString("vahed"), rs.getString("name"), String.format("%,d", Integer.parseInt(rs.getString("payment"))) + " تومان", rs.getString("id")));
                    // Updated on every row, so after the loop top equals the last id read, for
                    // example 57. The next call then asks for id > 57.
                    top= Integer.parseInt(rs.getString("id"));
                }
                rs.close();
                st.close();
            } else {
                // Toasts are posted through runOnUiThread because this method normally runs on an
                // AsyncTask worker thread.
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show(); } });
            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); } });
        }

    }
    //*********** Aleret Dialog**********/
    public void dialog(){
        // Shows the alert text for the tapped unit, which LoadDetail loaded into sql.Stringalert.
        // The buttons let the user go back, settle the unit or open its details.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // The positive button only closes the dialog.
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // Settlement asks for a second confirmation before anything is written.
                        Confirmdialog();
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        if (InternetConnection.checkConnection(Charje_Activity.this)){
                            Intent intent =new Intent(Charje_Activity.this,Detail_Activity.class);
                            // Detail_Activity receives the tapped unit's code under the
                            // "CodeVahed" key.
                            intent.putExtra("CodeVahed",Codevahed);
                            startActivity(intent);
                        }
                        else{
                            Toast.makeText(
                                    getApplicationContext(),
                                    "در اتصال به اینترنت مشکلی هست",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };


        Spanned sp;
        // sql.Stringalert is rendered as HTML, so its markup formats the message.
        sp=Html.fromHtml(sql.Stringalert);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("توجه");
        builder.setMessage(sp)
                .setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("تسویه شود؟", dialogClickListener)

                .setNeutralButton("جزئیات",dialogClickListener)
                .show();
    }
    //********ConfirmDialog **************/
    public void Confirmdialog(){
        // Second confirmation for settling a unit. Only the negative button, labelled as the
        // settle action, starts MyTask. The positive button just closes.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        new MyTask().execute();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.circle_red);
        builder.setTitle("توجه");
        builder.setMessage("آیا برای تسویه حساب مطمعن هستید؟")

                .setPositiveButton("برگشت", dialogClickListener)

                .setNegativeButton("تسویه شود؟", dialogClickListener)
                .show();
    }
    //****************** Alert Dialog Select Month *****************/

    public void whichmonthdialog(){
        // Shows the month and year picker held in view1. view1 must already be inflated by
        // SpinnerYearMonthHesab, or the dialog has no spinners. "Continue" calls ContinueHesab.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        ContinueHesab();

                        break;

                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("محاسبه شارژ")


                .setView(view1)
                .setPositiveButton("برگشت", dialogClickListener)

                .setNegativeButton("ادامه",dialogClickListener)
                .show();
    }

    //***************** Spinner Select Start Hesab  ****************/
    public void SpinnerYearMonthHesab(){
        // view1 is inflated again on each call, so every dialog gets fresh spinners. The
        // monthSpinner and yearSpinner fields are pointed at those new views, which ContinueHesab
        // then reads.
        view1 = LayoutInflater.from(this).inflate(R.layout.whichmonth_dialog, null);
        monthSpinner = (Spinner) view1.findViewById(R.id.spinnermonthdialog);
        yearSpinner = (Spinner) view1.findViewById(R.id.spinneryeardialog);
        // Both adapters use the R.array.year and R.array.month resources, so the choices come from
        // resources rather than from code.
        yearAdaptor = ArrayAdapter.createFromResource(btnhesab.getContext(),R.array.year,android.R.layout.simple_list_item_1);
        yearSpinner.setAdapter(yearAdaptor);
        monthAdoptor = ArrayAdapter.createFromResource(btnhesab.getContext(),R.array.month,android.R.layout.simple_list_item_1);
        monthSpinner.setAdapter(monthAdoptor);
    }

    /**
     * Turns the chosen year and month into a single string, lets Start_Corec_month judge it, and
     * stores the start month if it is accepted. Any exception becomes a toast.
     */
    public void ContinueHesab(){
        try {
            DatePersian D=new DatePersian();
            D.date();
            Start_Corec_month S = new Start_Corec_month();
            // ArrayAdapter item ids equal positions, so position 2 gives month 3. "3" has length 1
            // and is padded to "03". Position 10 gives "11" unchanged.
            if (String.valueOf(monthSpinner.getSelectedItemId() + 1).length() == 1) {
                mounth = "0" + String.valueOf(monthSpinner.getSelectedItemId() + 1);
            } else {
                mounth = String.valueOf(monthSpinner.getSelectedItemId() + 1);
            }
            // The key is the selected year text with the two-digit month appended, for example the
            // year item followed by "03".
            S.GetMonthStart(yearSpinner.getSelectedItem().toString() + mounth);
            // S.continues decides whether the month is accepted. Only then are S.Start and
            // S.MonthDone written for this mobile number and Hesab_Activity opened. Otherwise a
            // toast asks for a real month.
            if (S.continues) {
                sql.UpdateMembrStartMonth(dbhami.MobileNumber, S.Start, S.MonthDone);
                Intent intent = new Intent(Charje_Activity.this, Hesab_Activity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "جدی باشید ماه واقعی را انتخاب کنید", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex){
            Toast.makeText(getApplicationContext(),ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    //****************Alert Dlaog Report*************************/
    public void Reportdialog(){
        // Offers three report types. Each button opens Report_Activity with a Kind code ("01"
        // income, "02" costs, "03" units and residents) and a display name, each after its own
        // connectivity check.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        if (InternetConnection.checkConnection(Charje_Activity.this)){
                            Intent intent =new Intent(Charje_Activity.this,Report_Activity.class);
                            intent.putExtra("Kind","01");
                            intent.putExtra("Name","درامد های سایر");
                            startActivity(intent);
                        }
                        else{
                            Toast.makeText(
                                    getApplicationContext(),
                                    "در اتصال به اینترنت مشکلی هست",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        if (InternetConnection.checkConnection(Charje_Activity.this)){
                            Intent intent1 =new Intent(Charje_Activity.this,Report_Activity.class);
                            intent1.putExtra("Kind","02");
                            intent1.putExtra("Name","هزینه ها");
                            startActivity(intent1);
                        }
                        else{
                            Toast.makeText(
                                    getApplicationContext(),
                                    "در اتصال به اینترنت مشکلی هست",
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        if (InternetConnection.checkConnection(Charje_Activity.this)){
                            Intent intent2 =new Intent(Charje_Activity.this,Report_Activity.class);
                            intent2.putExtra("Kind","03");
                            intent2.putExtra("Name","واحد ها -ساکنین");
                            startActivity(intent2);
                        }
                        else{
                            Toast.makeText(
                                    getApplicationContext(),
                                    "در اتصال به اینترنت مشکلی هست",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                }
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(" نوع گزارش را انتخاب کنید")
                .setPositiveButton(" درآمد ها",dialogClickListener)
                .setNegativeButton(" هزینه ها", dialogClickListener)
                .setNeutralButton(" واحد ها",dialogClickListener)
                .show();
    }
    //******************** setting Dialog ***********************/
    public void dialogseting(){
        // Shows the building-info form in view4, which getInfoBoulding inflates and fills before
        // calling this. "Save" runs setInfoBoulding, which reads the same EditText fields, and
        // "Back" falls through the switch and does nothing.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){

                    case DialogInterface.BUTTON_NEGATIVE:
                        if (InternetConnection.checkConnection(Charje_Activity.this)){
                            new setInfoBoulding().execute();
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

                        }

                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(view4)
                .setTitle("اطلاعات ساختمان")
                .setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ذخیره", dialogClickListener)
                .show();
    }
    //********************* help Dialog ************************/
    public void dialogHelp(){
        // The listener is empty, so the single button only closes the dialog. view5 is inflated
        // fresh and filled from Help, which LoadHelp sets just before calling this.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        view5 = LayoutInflater.from(this).inflate(R.layout.help,null);
        TextView tb=(TextView)view5.findViewById(R.id.TbHelp);
        tb.setText(Help);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("راهنمایی");
        builder.setView(view5)
                .setPositiveButton("بستن", dialogClickListener)

                .show();
    }
    //***************Alert Dialog CLosed New Vahed *****************/
    public void DialogAlerrtClosedNewVahed(){
        // Warns that closing registration bars adding new units. "Continue" closes registration
        // only when the building has at least 3 units and then moves on to picking the start
        // month.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        try {
                            sql.ChackCountUnit(dbhami.MobileNumber );
                            // Countvahedha is a string from the Sql helper. "2" is rejected with a
                            // toast, while "3" or more locks new-unit registration and opens the
                            // month picker.
                            if (Integer.parseInt(sql.Countvahedha) >= 3) {
                                sql.UpDateLockRegisterNewVahed(dbhami.MobileNumber);
                                SpinnerYearMonthHesab();
                                whichmonthdialog();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"تعداد واحد ها باید برابر با 3 یا بیشتر باشد",Toast.LENGTH_SHORT).show();
                            }}
                        catch(Exception e){
                            // sql.Error is appended to the exception text so the toast also
                            // carries the helper's own error message.
                            Toast.makeText(getApplicationContext(),e.toString()+"-"+sql.Error,Toast.LENGTH_SHORT).show();
                        }



                        break;

                }
            }
        };


        Spanned sp;
        sp=Html.fromHtml("در صورتی که تمامی واحد های مربوط به این بلوک (ساختمان) را ثبت کردایید وارد این مرحله شوید در غیر این صورت اجازه ثبت واحد جدید نخواهید داشت");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("توجه");
        builder.setMessage(sp)
                .setPositiveButton("برگشت", dialogClickListener)

                .setNegativeButton("ادامه",dialogClickListener)
                .show();
    }
    //******************************************load Detail *************/
    class LoadDetail extends AsyncTask<Integer,Integer,String> {
        /**
         * Loads the alert text for Codevahed on a worker thread. Any exception is dropped, so
         * dialog() always opens and shows whatever sql.Stringalert then holds.
         */
        protected  String doInBackground(Integer... params){


            try {sql.ReadFromInfoVahedForShowAlert(Codevahed);
            }
            catch (Exception ex){}
            return "Task Completed.";
        }
        protected void onPostExecute(String result){
            progressBar.setVisibility(View.GONE); // THIS MAKE PROGRESSBAR INVISIBLE (GONE MAKES INVISIBLE)
            dialog();
        }
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    //*************** load Help ***************/
    class LoadHelp extends AsyncTask<Integer,Integer,String> {
        /**
         * Reads help content through the Sql helper and parses sql.MobileHelp as HTML into Help
         * before the dialog is built on the UI thread.
         */
        protected  String doInBackground(Integer... params){


            try {sql.ReadDataFromHelp();
                Help= Html.fromHtml(sql.MobileHelp);
            }
            catch (Exception ex){}
            return "Task Completed.";
        }
        protected void onPostExecute(String result){
            progressBar.setVisibility(View.GONE); // THIS MAKE PROGRESSBAR INVISIBLE (GONE MAKES INVISIBLE)
            dialogHelp();
        }
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    //************** Load Get Info Boulding for Seting
    class getInfoBoulding extends AsyncTask<Integer,Integer,String> {
        /**
         * Loads the stored building info for this mobile number into the Sql helper's fields,
         * which onPostExecute copies into the form.
         */
        protected  String doInBackground(Integer... params){


            try {
                sql.ReadInformatinFromMember(dbhami.MobileNumber);
            }
            catch (Exception ex){}
            return "Task Completed.";
        }
        protected void onPostExecute(String result){
            progressBar.setVisibility(View.GONE); // THIS MAKE PROGRESSBAR INVISIBLE (GONE MAKES INVISIBLE)
            // If the read reported an error, it is shown as a toast and no form is built, so view4
            // and the EditText fields keep their previous state.
            if (!sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The form is inflated fresh each time. The EditText fields are reassigned so that
            // setInfoBoulding later reads this dialog's values.
            view4 = LayoutInflater.from(Charje_Activity.this).inflate(R.layout.info_buiding,null);
            NameBuilding=(EditText) view4.findViewById(R.id.TbInfoB);
            AddressBuilding=(EditText) view4.findViewById(R.id.TbAddressB);
            CartBuilding=(EditText) view4.findViewById(R.id.TbCartB);
            BenameCart=(EditText) view4.findViewById(R.id.TbNameCartB);
            CountorAb=(EditText) view4.findViewById(R.id.TbCountorAbB);
            CountorBargh=(EditText) view4.findViewById(R.id.TbCountorBarghB);
            CountorGaz=(EditText) view4.findViewById(R.id.TbCountorGazB);

            NameBuilding.setText(sql.NameBuilding);
            AddressBuilding.setText(sql.AddressBuilding);
            CartBuilding.setText(sql.CartBuilding);
            BenameCart.setText(sql.BenameCart);
            CountorAb.setText(sql.CountorAb);
            CountorBargh.setText(sql.CountorBargh);
            CountorGaz.setText(sql.CountorGaz);
          // The dialog opens only after every field has been filled.
          dialogseting();
        }
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
            // The error is cleared before each run, so a message left by an earlier call cannot
            // suppress the dialog.
            sql.Error = "";
        }
    }

    //*****************   Load Set Info Boulding for SEting
    class setInfoBoulding extends AsyncTask<Integer,Integer,String> {
        /**
         * Writes the edited building fields to the remote member record, then stores the new name
         * locally with dbhami.UpdateName. The EditText values come from the form built by
         * getInfoBoulding.
         */
        protected  String doInBackground(Integer... params){


            try {
                sql.UpadteMemberInfoBuiding(dbhami.MobileNumber, NameBuilding.getText().toString(),
                        AddressBuilding.getText().toString(), CartBuilding.getText().toString(), BenameCart.getText().toString(),
                        CountorAb.getText().toString(), CountorBargh.getText().toString(),
                        CountorGaz.getText().toString());
                dbhami.UpdateName(NameBuilding.getText().toString(),dbhami.MobileNumber);
            }
            catch (Exception ex){}
            return "Task Completed.";
        }
        protected void onPostExecute(String result){
            progressBar.setVisibility(View.GONE); // THIS MAKE PROGRESSBAR INVISIBLE (GONE MAKES INVISIBLE)
            // Success is judged only by sql.Error, which onPreExecute reset, so an empty value
            // means no error was recorded during this save.
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(),"با موفقیت ذخیره شد",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),sql.Error,Toast.LENGTH_SHORT).show();
            }
        }
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
            sql.Error = "";
        }
    }

    //*******************************Load Exequte Data**********************/
    class LoadMyTask extends AsyncTask<Integer,Integer,String> {
        /**
         * Full reload of the first page plus both totals. Callers reset top to 0 first, as
         * onCreate and the refresh button do.
         */
        protected  String doInBackground(Integer... params){

            getdata();
            sql.bestankar(dbhami.MobileNumber);
            sql.sandogh(dbhami.MobileNumber);
            return "Task Completed.";
        }
        protected void onPostExecute(String result){
            progressBar.setVisibility(View.GONE); // THIS MAKE PROGRESSBAR INVISIBLE (GONE MAKES INVISIBLE)
            // Both totals are formatted with thousands grouping, for example "250000" becomes
            // "250,000". They are only written when both values are non-null.
            if (sql.SBestankarint != null && sql.Ssandogh != null) {
                bestankar.setText(" بستانکار : " + String.format("%,d", Integer.parseInt(sql.SBestankarint)) + " تومان");
                sandogh.setText(" صنـدوق : "+String.format("%,d",Integer.parseInt(sql.Ssandogh))+ " تومان");
            }
            // The adapter is attached again only after getdata has filled the list.
            resyclevahed.setAdapter(adaptorvahed);
        }
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
            // The adapter is detached and the list cleared before the worker starts, so rows from
            // an earlier load never mix with the new page.
            resyclevahed.setAdapter(null);
            geterVahedItems.clear();
        }
    }
    //**************************Load Exequte Alert Dialog***************
    class MyTask extends AsyncTask<Integer,Integer,String> {
        /**
         * Holds the message toasted when the task ends: a success message, a not-payable message
         * or the exception text.
         */
        String Eroorr="";
        protected  String doInBackground(Integer... params){
            try {
                // Looks up the tapped unit by id using Codevahed. If several rows matched, the
                // loop would keep the values of the last one.
                PreparedStatement st = sql.connectiondb().prepareStatement("select  * from  infovahed where id = ?");
                st.setString(1, Codevahed);
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    babat = " بلوک " + rs.getString("bolok") + " واحد " + rs.getString("vahed");
                    price = rs.getString("payment");
                    block = rs.getString("bolok");
                    vahed = rs.getString("vahed");

                }
                rs.close();
                st.close();
                // Settles only when payment is above zero. For a payment of "120000", a record is
                // inserted, sandogh is updated with 120000, both totals are re-read and the list
                // reloads from top = 0.
                if (Integer.parseInt(price) > 0) {
                    sql.insertsabt("واریز", "ax", babat, Codevahed, price, dbhami.MobileNumber, D.FULLDATE, block, vahed, "واحد");
                    sql.updatesandogh(dbhami.MobileNumber,Integer.parseInt(price),Codevahed);
                    sql.bestankar(dbhami.MobileNumber);
                    sql.sandogh(dbhami.MobileNumber);
                    top=0;
                    // The list was cleared in onPreExecute, so resetting top before getdata
                    // rebuilds it from the first unit.
                    getdata();
                    Eroorr="تسویه شد";
                } else {
                    Eroorr="میزان بدهی کمتر از صفر است ";

                }
            }
            catch (Exception ex){
                Eroorr=ex.toString();
            }
            return "Task Completed.";
        }
        protected void onPostExecute(String result){
            progressBar.setVisibility(View.GONE); // THIS MAKE PROGRESSBAR INVISIBLE (GONE MAKES INVISIBLE)
            // The totals are shown again from the Sql fields, which the settlement branch has just
            // refreshed.
            bestankar.setText(" بستانکار : " + String.format("%,d",Integer.parseInt(sql.SBestankarint)) + " تومان");
            sandogh.setText(" صنـدوق : "+String.format("%,d",Integer.parseInt(sql.Ssandogh))+ " تومان");
            Toast.makeText(getApplicationContext(),Eroorr,Toast.LENGTH_SHORT).show();
            resyclevahed.setAdapter(adaptorvahed);

        }
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
            // The adapter is detached and the list cleared before the settlement runs, and
            // onPostExecute attaches it again.
            resyclevahed.setAdapter(null);
            geterVahedItems.clear();

        }
    }



}

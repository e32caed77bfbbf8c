/*
 * Lists the units stored under dbhami.MobileNumber in a paged RecyclerView and lets the user view,
 * edit, add or delete them through the Sql helper. onCreate loads the first page with LoadMyTask,
 * and the adapter's load-more callback pulls later pages through getdata, which keys each page on
 * top, the last id read. Tapping a row stores its id in codevahedfixed and opens a dialog leading
 * to two edit dialogs and, when sql.ClosedMember is not "OK", a delete action. Each save or delete
 * task clears the list, resets top to 0, runs its Sql call and getdata in the background, then
 * reattaches the adapter and reports sql.Error.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Vahedha_Activity extends AppCompatActivity {
    /**
     * Backs the adapter and is filled by getdata; a null entry stands for the loading row while a
     * further page is pending.
     */
    List<GeterVahedhaItem> geterVahedhaItems;
    private RecyclerView resyclevahedha;
    private ProgressBar progressBar;
    private LinearLayoutManager mLayoutManager;
    private RecyeclerViewVahedhaItem adaptorvaheha;
    /**
     * Highest id read so far, used as the lower bound of the next page query; tasks that rebuild
     * the list set it back to 0 so paging restarts from the first row.
     */
    Integer top;
    databaseHelper dbhami;
    Sql sql;
    EditText ed_no_vahed,ed_saken_vahed,ed_mobile_vahed,ed_erea_vahed,ed_tedad_vahed,ed_parking_vahed,ed_chrje_vahed;
    EditText ed_ab_vahed,ed_bargh_vahed,ed_gaz_vahed,ed_phone_vahed,ed_owner_vahed,ed_scondmobile_vahed,ed_moreinfo_vahed;
    EditText ed_bedehi_vahed;
    /**
     * Id of the unit last tapped, taken from the row's text; the load, update and delete tasks all
     * act on this value.
     */
    String codevahedfixed;
    /**
     * Content views of the first-info, second-info and new-unit dialogs, each re-inflated every
     * time its dialog opens.
     */
    View view1,view2,view3;
    DatePersian D;

    /**
     * Text copied from the dialog fields by FirstMyTask and passed on to UpDateFirstInfo.
     */
    String AREA,TEDAD,PArking,Charj;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vahed);
        // Starts paging from id 0, so the first query returns the lowest ids for this mobile
        // number.
        top=0;
        final Handler handler = new Handler();
        dbhami = new databaseHelper(this);
        // Fills dbhami.MobileNumber, which getdata, ClosedNewVahed and InsertUnit all use, so it
        // must run before any of them.
        dbhami.readMobile();
        sql = new Sql();
        D = new DatePersian();
        // Sets D.FULLDATE, which SabtBedehi later passes to insertsabt.
        D.date();
        progressBar = (ProgressBar) findViewById(R.id.progressBarvahedha);
        geterVahedhaItems =new ArrayList<>();
        resyclevahedha = (RecyclerView) findViewById(R.id.resyclecvahedha);
        resyclevahedha.setHasFixedSize(true);
        resyclevahedha.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);
        resyclevahedha.setLayoutManager(mLayoutManager);

        progressBar.setVisibility(View.INVISIBLE);

        // The adapter is given geterVahedhaItems, the same list getdata appends to, but it is only
        // attached to the RecyclerView once LoadMyTask finishes.
        adaptorvaheha = new RecyeclerViewVahedhaItem(geterVahedhaItems, Vahedha_Activity.this,resyclevahedha);



        // Without a connection no first page is loaded and a fixed message is shown instead.
        if(InternetConnection.checkConnection( Vahedha_Activity.this)) {
            new LoadMyTask().execute();
        }
        else{
            Toast.makeText(getApplicationContext(),"\u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u0634\u06a9\u0644\u06cc \u0647\u0633\u062a",Toast.LENGTH_SHORT).show();
        }


        resyclevahedha.addOnItemTouchListener(
                new RecyclerItemClickListener(Vahedha_Activity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        // Shows the progress bar and highlights the tapped row, then waits 100 ms
                        // before opening a dialog so the highlight is visible.
                        progressBar.setVisibility(View.VISIBLE);
                        final LinearLayout Linerlayout = (LinearLayout) resyclevahedha.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.Lainervahed);
                        Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        TextView tbkod = (TextView) resyclevahedha.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbCodeVahed);
                        // The row text is the id with the same prefix that getdata adds, so
                        // removing that prefix leaves just the id.
                        codevahedfixed=tbkod.getText().toString().replace("\u06a9\u062f\u0645\u0639\u06cc\u0646: ","");
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                                // Runs on the UI thread after the delay; the outcome in
                                // sql.ClosedMember picks which dialog opens.
                                sql.ClosedNewVahed(dbhami.MobileNumber);

                                // "OK" yields the dialog without a delete button; any other value
                                // also offers deletion through dialogdeleteable.
                                if (sql.ClosedMember.equals("OK")){
                                    dialogsabt();
                                }
                                else{
                                    dialogdeleteable();
                                }

                            }
                        }, 100);


                    }
                })
        );

        Button btnnew=(Button) findViewById(R.id.BtnNewVahed);
        btnnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same sql.ClosedMember check gates adding a unit: "OK" only shows a message
                // with the current child count appended, anything else opens DialogNewVahed.
                sql.ClosedNewVahed(dbhami.MobileNumber);

                if (sql.ClosedMember.equals("OK")){
                    Toast.makeText(getApplicationContext(),"\u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u0645\u062d\u0627\u0633\u0628\u0627\u062a \u0627\u0646\u062c\u0627\u0645 \u062f\u0627\u062f\u0647 \u0627\u06cc\u062f  \u0648 \u0627\u062c\u0627\u0632\u0647 \u062b\u0628\u062a \u0648\u0627\u062d\u062f \u062c\u062f\u06cc\u062f \u0646\u062f\u0627\u0631\u06cc\u062f"+resyclevahedha.getChildCount(),Toast.LENGTH_SHORT).show();
                }
                else{
                    DialogNewVahed();
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume; each load-more request appends a null placeholder row, waits
        // 700 ms, removes it and then appends the next page.
        adaptorvaheha.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // null item acts as the loading row until the next page arrives
                geterVahedhaItems.add(null);
                // The placeholder sits at the last index, so inserting at size - 1 animates just
                // that row.
                adaptorvaheha.notifyItemInserted(geterVahedhaItems.size() - 1);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        geterVahedhaItems.remove(geterVahedhaItems.size() - 1);
                        // After the removal the size equals the placeholder's old index; with 40
                        // items plus the null row, the null is at 40, removal leaves size 40, and
                        // row 40 is reported removed.
                        adaptorvaheha.notifyItemRemoved(geterVahedhaItems.size());

                        // Appends up to 40 rows with ids above top, then refreshes the whole
                        // adapter and clears its loading flag so a later scroll can ask again.
                        getdata();
                        adaptorvaheha.notifyDataSetChanged();
                        adaptorvaheha.setLoaded();
                        adaptorvaheha.counter++;
                    }
                }, 700);
            }
        });
    }

    /**
     * Appends the next page of units for dbhami.MobileNumber to geterVahedhaItems and advances
     * top; it is called both from background tasks and from the load-more runnable.
     */
    public void getdata(){
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // Checks the active network directly, since callers may reach here without the
            // InternetConnection check.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                // Asks for at most 40 rows above top in ascending id order; if the last row read
                // has id 57, the next call asks for ids above 57.
                final PreparedStatement st = sql.connectiondb().prepareStatement("select top(40) * from  infovahed where id > ? and codeaddress = ? order by id Asc");
                st.setInt(1, top);
                st.setObject(2, dbhami.MobileNumber);
                final ResultSet rs;
                rs=st.executeQuery();

                while (rs.next()) {
                    // Each row becomes an item built from the bolok, vahed, name, masahat, tedad
                    // and id columns, with fixed labels; the id text gets the prefix that the
                    // click handler strips.
                    geterVahedhaItems.add(new GeterVahedhaItem("\u0628\u0644\u0648\u06a9" + rs.getString("bolok") + " \u0648\u0627\u062d\u062f " + rs.getString("vahed"), rs.getString("name"), rs.getString("masahat") + " \u0645\u062a\u0631 " + rs.getString("tedad") + " \u0646\u0641\u0631 ",
                            "\u06a9\u062f\u0645\u0639\u06cc\u0646: " + rs.getString("id")));

                    // Rows come in ascending id order, so after the loop top holds the largest id
                    // of this page; an empty page leaves top unchanged.
                    top = Integer.parseInt(rs.getString("id"));
                }
                rs.close();
                st.close();
            }else {
                // Toasts go through runOnUiThread because this method may be running on an
                // AsyncTask worker thread.
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), "\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show(); } });
            }
        }
        catch (final Exception e){
            // Any failure, including from the query, is shown to the user as the exception's text
            // rather than thrown to the caller.
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); } });
        }
    }

    /**
     * Dialog for a tapped unit when sql.ClosedMember is "OK": its positive button opens the
     * first-info editor and its negative button the second-info editor, with no delete option.
     */
    public void dialogsabt(){

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {switch (which){
                case DialogInterface.BUTTON_POSITIVE:

                    dialogfirst();

                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialogsecond();
                    break;

            }
            }
        };

        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Vahedha_Activity.this);
        alertDialog.setMessage("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u062f\u0645\u0639\u06cc\u0646 : " + codevahedfixed).setPositiveButton("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0648\u0644\u06cc\u0647", dialogClickListener)
                .setNegativeButton("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062b\u0627\u0646\u0648\u06cc\u0647", dialogClickListener).show();
    }
    /**
     * Same as dialogsabt plus a neutral button that deletes the unit in codevahedfixed through
     * DeleteMyTask, but only when a connection is available.
     */
    public void dialogdeleteable(){

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {switch (which){
                case DialogInterface.BUTTON_POSITIVE:

                    dialogfirst();

                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialogsecond();
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    if(InternetConnection.checkConnection(Vahedha_Activity.this)) {
                        new DeleteMyTask().execute();
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"\u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0631\u0648\u0628\u0631\u0648 \u0647\u0633\u062a\u06cc\u0645",Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            }
        };

        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Vahedha_Activity.this);
        alertDialog.setMessage("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u062f\u0645\u0639\u06cc\u0646 : " + codevahedfixed).setPositiveButton("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0648\u0644\u06cc\u0647", dialogClickListener)
                .setNegativeButton("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062b\u0627\u0646\u0648\u06cc\u0647", dialogClickListener)
                .setNeutralButton("\u062d\u0630\u0641 \u0631\u06a9\u0648\u0631\u062f",dialogClickListener)

                .show();

    }
    /**
     * Inflates the first-info form, points the shared ed_ fields at its views and starts
     * LoadFirstMyTask to fill them from the database.
     */
    public void dialogfirst(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {switch (which){

                // Only the negative button saves; the positive button has no case here, so it just
                // closes the dialog.
                case DialogInterface.BUTTON_NEGATIVE:

                    // Each of ed_chrje_vahed, ed_parking_vahed, ed_erea_vahed and ed_tedad_vahed
                    // must be non-empty and parse to 0 or more: "" or "-5" shows the message
                    // below, "12" passes.
                    if(!(ed_chrje_vahed.getText().toString().equals("")) && Integer.parseInt(ed_chrje_vahed.getText().toString()) >= 0
                            && !(ed_parking_vahed.getText().toString().equals("")) && Integer.parseInt(ed_parking_vahed.getText().toString()) >= 0
                            && !(ed_erea_vahed.getText().toString().equals("")) && Integer.parseInt(ed_erea_vahed.getText().toString()) >= 0
                            && !(ed_tedad_vahed.getText().toString().equals("")) && Integer.parseInt(ed_tedad_vahed.getText().toString()) >= 0){


                        if(InternetConnection.checkConnection(Vahedha_Activity.this)) {
                            new FirstMyTask().execute();
                        }
                        else{
                            Toast.makeText(getApplicationContext(),"\u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0631\u0648\u0628\u0631\u0648 \u0647\u0633\u062a\u06cc\u0645",Toast.LENGTH_LONG).show();
                        }
                    }

                    else{
                        Toast.makeText(getApplicationContext(),"\u0645\u0642\u0627\u062f\u06cc\u0631 \u0645\u0633\u0627\u062d\u062a-\u0646\u0641\u0631\u0627\u062a-\u067e\u0627\u0631\u06a9\u06cc\u0646\u06af-\u0634\u0627\u0631\u0698 \u0646\u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 \u0635\u0641\u0631 \u0628\u0627\u0634\u062f ",Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            }
        };
        LayoutInflater li =LayoutInflater.from(this);
        view1 = li.inflate(R.layout.info_vahed_first,null,false);
        // These fields are shared with DialogNewVahed, so the tasks always read whichever dialog
        // last assigned them.
        ed_no_vahed= (EditText) view1.findViewById(R.id.TbNoVahedInfo);
        ed_saken_vahed= (EditText) view1.findViewById(R.id.TbNameVahedInfo);
        ed_mobile_vahed= (EditText) view1.findViewById(R.id.TbMobileVahedInfo);
        ed_erea_vahed= (EditText) view1.findViewById(R.id.TbAreaVahedInfo);
        ed_tedad_vahed= (EditText) view1.findViewById(R.id.TbQtyPepolVAhedIfno);
        ed_parking_vahed= (EditText) view1.findViewById(R.id.TbParkingVahedInfo);
        ed_chrje_vahed= (EditText) view1.findViewById(R.id.TbCharjeVahedInfo);
        // Runs before the dialog is shown; its onPostExecute writes into the fields just bound,
        // overwriting anything typed before it completes.
        new LoadFirstMyTask().execute();
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Vahedha_Activity.this);
        alertDialog .setView(view1).setPositiveButton("\u0628\u0631\u06af\u0634\u062a", dialogClickListener)
                .setNegativeButton("\u0630\u062e\u06cc\u0631\u0647", dialogClickListener).show();
    }
    /**
     * Inflates the second-info form, binds its fields, fills them through LoadSecondMyTask, and
     * saves through SecondMyTask on the negative button.
     */
    public void dialogsecond(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {switch (which){

                case DialogInterface.BUTTON_NEGATIVE:

                    // No value checks and no connection check are made before this save, unlike
                    // the other two save paths.
                    new SecondMyTask().execute();
                    break;

            }
            }
        };
        LayoutInflater li =LayoutInflater.from(this);
        view2 = li.inflate(R.layout.info_vahed_second,null,false);

        ed_ab_vahed= (EditText) view2.findViewById(R.id.TbContorAb);
        ed_bargh_vahed= (EditText) view2.findViewById(R.id.Tbcontorbargh);
        ed_gaz_vahed= (EditText) view2.findViewById(R.id.TbcontorGaz);
        ed_phone_vahed= (EditText) view2.findViewById(R.id.TbphoneVahed);
        ed_owner_vahed= (EditText) view2.findViewById(R.id.TbOwnerVahed);
        ed_scondmobile_vahed= (EditText) view2.findViewById(R.id.TbSecondMobile);
        ed_moreinfo_vahed= (EditText) view2.findViewById(R.id.TbMoreInfo);
        new LoadSecondMyTask().execute();
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Vahedha_Activity.this);
        alertDialog .setView(view2).setPositiveButton("\u0628\u0631\u06af\u0634\u062a", dialogClickListener)
                .setNegativeButton("\u0630\u062e\u06cc\u0631\u0647", dialogClickListener).show();
    }
    /**
     * Form for a new unit; it rebinds the shared first-info fields to a fresh view and adds
     * ed_bedehi_vahed, used for an opening amount.
     */
    public void DialogNewVahed(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {switch (which){

                case DialogInterface.BUTTON_NEGATIVE:
                    // Same non-empty and 0-or-more rule as dialogfirst, extended to
                    // ed_bedehi_vahed: with "0" in every field the save goes ahead.
                    if(!(ed_chrje_vahed.getText().toString().equals("")) && Integer.parseInt(ed_chrje_vahed.getText().toString()) >= 0
                            && !(ed_bedehi_vahed.getText().toString().equals(""))  && Integer.parseInt(ed_bedehi_vahed.getText().toString()) >= 0
                            && !(ed_tedad_vahed.getText().toString().equals(""))  && Integer.parseInt(ed_tedad_vahed.getText().toString()) >= 0
                            && !(ed_erea_vahed.getText().toString().equals(""))  && Integer.parseInt(ed_erea_vahed.getText().toString()) >= 0
                            && !(ed_parking_vahed.getText().toString().equals(""))  && Integer.parseInt(ed_parking_vahed.getText().toString()) >= 0){


                        if(InternetConnection.checkConnection(Vahedha_Activity.this)) {
                            new NewVahedSabtMyTask().execute();
                        }
                        else{
                            Toast.makeText(getApplicationContext(),"\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631",Toast.LENGTH_SHORT).show();
                        }
                    }

                    else{
                        Toast.makeText(getApplicationContext(),"\u0645\u0642\u0627\u062f\u06cc\u0631 \u0645\u0633\u0627\u062d\u062a-\u0646\u0641\u0631\u0627\u062a-\u067e\u0627\u0631\u06a9\u06cc\u0646\u06af-\u0634\u0627\u0631\u0698-\u0628\u062f\u0647\u06cc \u0627\u0648\u0644\u06cc\u0647 \u0646\u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 \u0635\u0641\u0631 \u0628\u0627\u0634\u062f ",Toast.LENGTH_LONG).show();
                    }
                    break;

            }
            }
        };

        LayoutInflater li =LayoutInflater.from(this);
        // No load task runs here, so the form starts with the layout's own contents.
        view3 = li.inflate(R.layout.info_new_vahed,null,false);
        ed_no_vahed= (EditText) view3.findViewById(R.id.TbNoVahedInfo);
        ed_saken_vahed= (EditText) view3.findViewById(R.id.TbNameVahedInfo);
        ed_mobile_vahed= (EditText) view3.findViewById(R.id.TbMobileVahedInfo);
        ed_erea_vahed= (EditText) view3.findViewById(R.id.TbAreaVahedInfo);
        ed_tedad_vahed= (EditText) view3.findViewById(R.id.TbQtyPepolVAhedIfno);
        ed_parking_vahed= (EditText) view3.findViewById(R.id.TbParkingVahedInfo);
        ed_chrje_vahed= (EditText) view3.findViewById(R.id.TbCharjeVahedInfo);
        ed_bedehi_vahed= (EditText) view3.findViewById(R.id.TbBedehkarVahedInfo);
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Vahedha_Activity.this);
        alertDialog .setView(view3).setPositiveButton("\u0628\u0631\u06af\u0634\u062a", dialogClickListener)
                .setNegativeButton("\u0630\u062e\u06cc\u0631\u0647", dialogClickListener).show();
    }

    /**
     * Records the opening amount for a newly inserted unit; called from NewVahedSabtMyTask on its
     * worker thread.
     */
    public void SabtBedehi(){
        // Must run before insertsabt, which receives the sql.MaxIdInfoVahed value this call sets.
        sql.ReadMaxIdInfoVahed();
        // Passes ed_no_vahed twice, the amount from ed_bedehi_vahed, the mobile number, D.FULLDATE
        // and fixed strings as the remaining arguments.
        sql.insertsabt("\u0628\u062f\u0647\u06cc \u0627\u0648\u0644\u06cc\u0647", "ax",ed_no_vahed.getText().toString(), sql.MaxIdInfoVahed,ed_bedehi_vahed.getText().toString(),dbhami.MobileNumber
                ,D.FULLDATE,"1",ed_no_vahed.getText().toString(), "\u0648\u0627\u062d\u062f");
    }

    /**
     * Reads the first-info record for codevahedfixed off the UI thread, then copies the values sql
     * holds into the first-info fields.
     */
    class  LoadFirstMyTask extends AsyncTask<Integer,Integer,String> {
        @Override
        protected String doInBackground(Integer... params) {
            sql.ReadFirstUnitInfo(codevahedfixed);
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Relies on doInBackground having finished ReadFirstUnitInfo, which AsyncTask
            // guarantees before calling onPostExecute.
            ed_no_vahed.setText(sql.no_vahed);
            ed_saken_vahed.setText(sql.saken_vahed);
            ed_mobile_vahed.setText(sql.mobile_vahed);
            ed_erea_vahed.setText(sql.erea_vahed);
            ed_tedad_vahed.setText(sql.tedad_vahed);
            ed_parking_vahed.setText(sql.parking_vahed);
            ed_chrje_vahed.setText(sql.chrje_vahed);

        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Loads the first page in the background and only then attaches the adapter, so the list is
     * already filled when the RecyclerView first binds.
     */
    class LoadMyTask extends AsyncTask<Integer,Integer,String> {
        @Override
        protected String doInBackground(Integer... params) {
            getdata();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resyclevahedha.setAdapter(adaptorvaheha);

        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Reads the second-info record for codevahedfixed in the background and copies the values sql
     * holds into the second-info fields.
     */
    class LoadSecondMyTask extends AsyncTask<Integer,Integer,String> {
        @Override
        protected String doInBackground(Integer... params) {
            sql.ReadSecondUnitInfo(codevahedfixed);
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            ed_ab_vahed.setText(sql.ab_vahed);
            ed_bargh_vahed.setText(sql.bargh_vahed);
            ed_gaz_vahed.setText(sql.gaz_vahed);
            ed_phone_vahed.setText(sql.phone_vahed);
            ed_owner_vahed.setText(sql.owner_vahed);
            ed_scondmobile_vahed.setText(sql.scondmobile_vahed);
            ed_moreinfo_vahed.setText(sql.moreinfo_vahed);

        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);


        }
    }
    /**
     * Saves the first-info form for codevahedfixed and then rebuilds the list from the first page.
     */
    class FirstMyTask extends AsyncTask<Integer,Integer,String> {
        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Resetting top makes the following getdata start from the lowest id again,
                // matching the list cleared in onPreExecute.
                top = 0;
                if (ed_erea_vahed.getText().equals("")) {
                    AREA = "0";
                } else {
                    AREA = ed_erea_vahed.getText().toString();
                }
                if (ed_tedad_vahed.getText().equals("")) {
                    TEDAD = "0";
                } else {
                    TEDAD = ed_tedad_vahed.getText().toString();
                }
                if (ed_parking_vahed.getText().equals("")) {
                    PArking = "0";
                } else {
                    PArking = ed_parking_vahed.getText().toString();
                }
                if (ed_chrje_vahed.getText().equals("")) {
                    Charj = "0";
                } else {
                    Charj = ed_chrje_vahed.getText().toString();
                }

                // Arguments are read from the dialog's fields on this worker thread; exceptions in
                // this block are swallowed, so the outcome is reported only through sql.Error.
                sql.UpDateFirstInfo(codevahedfixed, ed_no_vahed.getText().toString(), ed_saken_vahed.getText().toString(), ed_mobile_vahed.getText().toString()
                , AREA, TEDAD, PArking, Charj);

                getdata();
            }catch (Exception e){}
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // sql.Error was emptied in onPreExecute, so only an error set during this task's calls
            // is shown here.
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(),"\u0628\u0627\u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),sql.Error,Toast.LENGTH_SHORT).show();
            }
            resyclevahedha.setAdapter(adaptorvaheha);


        }

        /**
         * Detaches the adapter before clearing the list so the RecyclerView does not read it while
         * the worker thread refills it; onPostExecute reattaches it.
         */
        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            resyclevahedha.setAdapter(null);
            sql.Error = "";
            geterVahedhaItems.clear();


        }
    }
    /**
     * Saves the second-info form for codevahedfixed and rebuilds the list, following the same
     * reset and reattach steps as FirstMyTask.
     */
    class SecondMyTask extends AsyncTask<Integer,Integer,String> {
        @Override
        protected String doInBackground(Integer... params) {
            try{
                top=0;

                sql.UpDateSecondInfo(codevahedfixed, ed_ab_vahed.getText().toString(), ed_bargh_vahed.getText().toString(), ed_gaz_vahed.getText().toString(),
                        ed_phone_vahed.getText().toString(), ed_owner_vahed.getText().toString(), ed_scondmobile_vahed.getText().toString(), ed_moreinfo_vahed.getText().toString());
                getdata();

            }catch (Exception e){}
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(),"\u0628\u0627\u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),sql.Error,Toast.LENGTH_SHORT).show();
            }
            resyclevahedha.setAdapter(adaptorvaheha);


        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            resyclevahedha.setAdapter(null);
            sql.Error = "";
            geterVahedhaItems.clear();


        }
    }
    /**
     * Inserts a new unit from DialogNewVahed, adds its opening amount when one is given, and
     * rebuilds the list.
     */
    class NewVahedSabtMyTask extends AsyncTask<Integer,Integer,String> {
        @Override
        protected String doInBackground(Integer... params) {
            try{
                top=0;
                sql.InsertUnit(ed_no_vahed.getText().toString(),ed_saken_vahed.getText().toString(),ed_mobile_vahed.getText().toString()
                ,ed_erea_vahed.getText().toString(),ed_tedad_vahed.getText().toString(),ed_parking_vahed.getText().toString()
                        ,ed_chrje_vahed.getText().toString(),dbhami.MobileNumber,ed_bedehi_vahed.getText().toString());
                // Only the exact text "0" skips the extra record: "0" skips SabtBedehi, while
                // "150" calls it.
                if(!ed_bedehi_vahed.getText().toString().equals("0")){
                    SabtBedehi();
                }
                getdata();

            }catch (Exception e){}
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(),"\u0628\u0627\u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),sql.Error,Toast.LENGTH_SHORT).show();
            }
            resyclevahedha.setAdapter(adaptorvaheha);


        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            // Shows a fixed message as soon as the save starts, in addition to the result message
            // shown after it ends.
            Toast.makeText(getApplicationContext(),"\u062f\u0631 \u062d\u0627\u0644 \u0630\u062e\u06cc\u0631\u0647 \u0633\u0627\u0632\u06cc",Toast.LENGTH_SHORT).show();
            resyclevahedha.setAdapter(null);
            sql.Error = "";
            geterVahedhaItems.clear();


        }
    }
    /**
     * Deletes the unit in codevahedfixed, reloads the list from the first page, and reports the
     * outcome from sql.Error.
     */
    class  DeleteMyTask extends AsyncTask<Integer,Integer,String> {
        @Override
        protected String doInBackground(Integer... params) {
            try{
                top=0;
                // The id comes from the last tapped row, so the delete targets whichever unit
                // opened dialogdeleteable.
                sql.DeleteInfoVahed(codevahedfixed);
                getdata();

            }catch (Exception e){}
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(),"\u062d\u0630\u0641 \u0634\u062f",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(),sql.Error,Toast.LENGTH_LONG).show();
            }
            resyclevahedha.setAdapter(adaptorvaheha);


        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            resyclevahedha.setAdapter(null);
            sql.Error = "";
            geterVahedhaItems.clear();


        }
    }


}

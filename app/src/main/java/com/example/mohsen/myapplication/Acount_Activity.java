/*
 * Shows one account's financial records as a paged list and lets the user add, edit and delete
 * them through a chain of dialogs. Rows come from the sabt table through getdata, filtered by the
 * mobile number stored by databaseHelper, 30 at a time, with the top field as a descending id
 * cursor. Tapping a row copies its values into activity fields, which dialog() and the edit and
 * delete tasks then read. The add button opens dialogsabt, which inflates a dialog body into
 * view1, view2 or view3 before showing it. Each save, edit or delete runs in an AsyncTask that
 * clears the list and writes through Sql, normally resets top and reloads the first page, then
 * reports sql.Error as a toast.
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
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Acount_Activity extends AppCompatActivity {

    /**
     * Dialog bodies, each replaced on every inflation: view1 holds the unit receipt form, view2
     * the expense form (also reused for both edit forms) and view3 the other-income form. The
     * dialog builders attach whichever view was inflated last, so each caller inflates it and
     * binds the fields before showing its dialog.
     */
    View view1, view2, view3;
    EditText tbpricedaramad,  babattb, tbpricehazineh, tbDaramarSayer, TbPriceDaramdSayer;
    /**
     * Values of the last tapped row, filled by the item click listener. idcode is the record id,
     * kindid its kind tag, babatid the title index taken from the block field's hint, and alert
     * the HTML shown by dialog(). The delete and edit tasks read these fields later.
     */
    String price, kind, idcode, babatid,babat,kindid, Codecount,alert;
    databaseHelper dbhami;
    Sql sql;
    DatePersian D;

    /**
     * Paging cursor for getdata: only rows with an id at most this value are fetched, and after
     * each row it becomes that id minus one. Every task that reloads sets it back to this starting
     * value first.
     */
    Integer top = 10000000;
    //**recycle
    private RecyclerView resyclecount;
    private RecyeclerViewAcountItem adaptorcount;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar progressBar;
    /**
     * Backing list shared with adaptorcount; a null entry stands for the loading row while a
     * further page is being fetched.
     */
    List<GeterCountItem> geterCountItems;
    Handler handler;
//    **Spinner
    Spinner  spinerTitleDaramadSayer,SpinnerTitleHazineh;
    ArrayAdapter adaptodaramdsayer;
    ArrayAdapter adaptorListHazineh;
    Spinner sandSpinner;
    /**
     * Four index-aligned lists filled row by row in obtenerconectiondb, so the unit spinner's
     * selected position picks the matching id, block and unit number in MyTaskSabtDaramad.
     */
    List<String> blockvahed=new ArrayList<>();
    List<String> novahed=new ArrayList<>();
    List<String> names=new ArrayList<>();
    List<String> idvahed=new ArrayList<>();
    TextView tbtitr;
    ArrayAdapter adaptorlistvahed;

// __********

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount);

        handler = new Handler();

       // date() runs before any task reads D.FULLDATE as the record date, and readMobile runs
       // before any query uses dbhami.MobileNumber as the codeaddress filter.
       D =new DatePersian();
        D.date();
        dbhami =new databaseHelper(this);
        dbhami.readMobile();

        sql =new Sql();


        progressBar = (ProgressBar) findViewById(R.id.progressBarCount);



        //**********************************************************recycleview**********************************************************
        // get the reference of RecyclerView
        geterCountItems = new ArrayList<>();
        resyclecount = (RecyclerView) findViewById(R.id.resyclecount);
        resyclecount.setHasFixedSize(true);
        resyclecount.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);
        resyclecount.setLayoutManager(mLayoutManager);


        progressBar.setVisibility(View.INVISIBLE);

        // The adapter is built over geterCountItems here but is attached to the RecyclerView only
        // in Firstload.onPostExecute, after the first page has loaded in the background. With no
        // connection the first load is skipped and only a toast is shown.
        adaptorcount = new RecyeclerViewAcountItem(geterCountItems, Acount_Activity.this, resyclecount);
        // set the adapter object to the Recyclerview
        if (InternetConnection.checkConnection(Acount_Activity.this)) {
            (new Firstload()).execute();
        } else {
            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

        }


        //**********************************************************************************************************
        resyclecount.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener()
                {
                    @Override public void onItemClick(View view, final int position)
                    {
                        // The tapped row is highlighted and the progress bar shown as immediate
                        // feedback for the tap.
                        progressBar.setVisibility(View.VISIBLE);
                        //code to switch background colour
                        final LinearLayout Linerlayout = (LinearLayout) resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.LainerCount);
                        Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                        // Each value is read back from the TextViews of the row's view holder
                        // rather than from geterCountItems, so it is the displayed text. price is
                        // already formatted with separators and the currency word, and babatid
                        // comes from the hint of the block field, not its text.
                        Codecount = ((TextView)resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbCodeCount)).getText().toString();
                        kind = ((TextView)resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbVariz)).getText().toString();
                        babat = ((TextView)resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbBlock)).getText().toString();
                        price = ((TextView)resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbPay)).getText().toString();
                        idcode= ((TextView)resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbIdCode)).getText().toString();
                        kindid= ((TextView)resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbKindId)).getText().toString();
                        babatid= ((TextView)resyclecount.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbBlock)).getHint().toString();
                        // Puts kind, title and price on separate lines with blank lines between
                        // them, once Html.fromHtml renders the <br/> tags in dialog().
                        alert=kind+"<br/><br/>"+babat+"<br/><br/>"+price;
                        // After 200 ms the highlight and progress bar are cleared and the action
                        // dialog opens.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                                dialog();

                            }
                        }, 200);



}
                 }));


        // The add button starts the new-record flow; dialogsabt chooses which form appears.
        Button  btnnew = (Button)findViewById(R.id.BtnCount);
        btnnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogsabt();
            }
        });


    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Registered in onResume, so each resume replaces the previous listener. It adds a null
        // placeholder so the adapter can show its loading row, waits 700 ms, removes it, appends
        // the next page through getdata, then updates the adapter.
        adaptorcount.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                geterCountItems.add(null);
                adaptorcount.notifyItemInserted(geterCountItems.size() - 1);
                //Load more data for reyclerview
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //Remove loading item
                        geterCountItems.remove(geterCountItems.size() - 1);
                        // After the removal the size equals the placeholder's old index: with 30
                        // rows plus the placeholder at index 30, the list drops back to 30 entries
                        // and position 30 is reported removed.
                        adaptorcount.notifyItemRemoved(geterCountItems.size());


                        //Load data
                        getdata();
                        adaptorcount.notifyDataSetChanged();
                        // The adapter's loading state is reset and its counter advanced only after
                        // the appended page has been announced with notifyDataSetChanged.
                        adaptorcount.setLoaded();
                        adaptorcount.counter++;
                    }

                }, 700);
            }
        });
}


    /**
     * Appends up to 30 rows to geterCountItems, newest id first, and moves the top cursor past
     * them. It does not clear the list; callers that want a fresh list clear it and reset top
     * first. When there is no network it only shows a toast, and any exception is shown as a
     * toast, leaving the list as far as it got.
     */
    public void getdata(){

        try {

            // Checks the active network itself, because getdata is run both from background tasks
            // and from the load-more handler.
            ConnectivityManager cm = (ConnectivityManager)
                    this.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {

                // Returns at most 30 of this account's rows, newest first, starting at the cursor
                // and leaving out rows whose kindid is 'charje'. The mobile number is bound as a
                // parameter.
                PreparedStatement st = sql.connectiondb().prepareStatement("select  top(30) * from  sabt where id <= ? and codeaddress = ? and kindid !='charje' order by id Desc");
                st.setInt(1, top);
                st.setString(2, dbhami.MobileNumber);
                ResultSet rs = st.executeQuery();

                while (rs.next()) {
                    // Builds the row label by joining block, mandeh and vahed, then replacing a
                    // fixed Persian label inside them with the first 11 characters of babat
                    // followed by "..". babat is padded with spaces before cutting, and double
                    // spaces are then removed: "Water" becomes "Water" plus 6 spaces, then
                    // "Water", then "Water..". A title such as "Electricity bill" is cut to
                    // "Electricity". The price is parsed as an int and grouped, so "1500000" shows
                    // as "1,500,000" before the currency word.
                    geterCountItems.add(new GeterCountItem(rs.getString("babatid") , (rs.getString("block") + rs.getString("mandeh") + rs.getString("vahed")).replace("هزینه واحد",((rs.getString("babat") + "           ").substring(0, 11)).replace("  ","")+".."),    rs.getString("kind"), rs.getString("datereg"), String.format("%,d",Integer.parseInt(rs.getString("price")))  + " تومان", rs.getString("babatid"), rs.getString("id")    ,  rs.getString("kindid")) );
                    // Moving the cursor below each id read makes the next call start right after
                    // the last row shown: for a page with ids 95 down to 66, top becomes 65.
                    top = Integer.parseInt(rs.getString("id")) - 1;
                }
                rs.close();
                st.close();
            }
            else
            {
                // Toasts go through runOnUiThread because getdata runs inside doInBackground of
                // the tasks.
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show(); } });

            }
        }catch (final Exception ex){
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show(); } });
        }
    }




    /**
     * Action dialog for the tapped row. The negative button deletes it and the neutral button
     * opens an edit form chosen by the row's kindid. The positive button has no case in the
     * switch, so it only closes the dialog.
     */
    public void dialog(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){

                    // Delete runs MyTaskDelete with the idcode, Codecount and mobile number
                    // captured at tap time.
                    case DialogInterface.BUTTON_NEGATIVE:


                        if (InternetConnection.checkConnection(Acount_Activity.this)) {

                            (new MyTaskDelete()).execute();

                        } else {
                            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

                        }

                        break;



                    case DialogInterface.BUTTON_NEUTRAL:

try {
    // Rows tagged "ax" are income and take the income edit path; every other kind is treated as an
    // expense.
    if (kindid.equals("ax")) {

        try {
            adaptodaramdsayer.clear();
        } catch (Exception ignored) {
        }



        // The income edit reuses the expense layout, so tbpricedaramad is bound to its
        // TbPriceHazineh field and the title label is changed. dialogEditdaramad and
        // MyTaskEditDaramad read these same fields.
        view2 = LayoutInflater.from(Acount_Activity.this).inflate(R.layout.hazineh_dialog, null);
        babattb = (EditText) view2.findViewById(R.id.TbBabat);
        tbpricedaramad = (EditText) view2.findViewById(R.id.TbPriceHazineh);
        tbtitr=(TextView) view2.findViewById(R.id.tbonvan);
        tbtitr.setText("عنوان درامد");
        spinerTitleDaramadSayer = (Spinner) view2.findViewById(R.id.spinnerTitleHazineh);

        // A babatid under 30 is treated as an index into the Title_Daramad list. At 30 or above,
        // the row gets the FixForDaramad list and its title field is locked.
        if (Integer.parseInt(babatid )<30){
            adaptodaramdsayer = ArrayAdapter.createFromResource(Acount_Activity.this,  R.array.Title_Daramad , android.R.layout.simple_list_item_1);
            spinerTitleDaramadSayer.setAdapter(adaptodaramdsayer);
            // The stored babatid is used directly as a spinner position. The save tasks store
            // getSelectedItemId, which for an ArrayAdapter equals the position, so the two match.
            spinerTitleDaramadSayer.setSelection(Integer.parseInt(babatid));


            // ReaddateFromSabt is called before the form is filled. Its sql.PriceEdite is both
            // shown as the editable price and kept as the old amount from which MyTaskEditDaramad
            // subtracts the new price.
            sql.ReaddateFromSabt(idcode);

            babattb.setText(babat);
            tbpricedaramad.setText(sql.PriceEdite);

            dialogEditdaramad();

        }
        else{
            // The title text is locked for this kind, so MyTaskEditDaramad's second branch writes
            // babat and babatid back unchanged and only the price can differ.
            babattb.setEnabled(false);

            adaptodaramdsayer = ArrayAdapter.createFromResource(Acount_Activity.this,  R.array.FixForDaramad , android.R.layout.simple_list_item_1);
            spinerTitleDaramadSayer.setAdapter(adaptodaramdsayer);
            sql.ReaddateFromSabt(idcode);

            babattb.setText(babat);
            tbpricedaramad.setText(sql.PriceEdite);

            dialogEditdaramad();

        }







    }
    else {


        // Expense edit: the same form with the Title_Hazineh list, preselected at babatid, with
        // the old amount read into sql.PriceEdite for MyTaskEditHazineh.
        view2 = LayoutInflater.from(Acount_Activity.this).inflate(R.layout.hazineh_dialog, null);
        babattb = (EditText) view2.findViewById(R.id.TbBabat);
        tbpricehazineh = (EditText) view2.findViewById(R.id.TbPriceHazineh);

        SpinnerTitleHazineh = (Spinner) view2.findViewById(R.id.spinnerTitleHazineh);




        try {
            adaptorListHazineh.clear();
        } catch (Exception ignored) {
        }
        adaptorListHazineh = ArrayAdapter.createFromResource(Acount_Activity.this,  R.array.Title_Hazineh , android.R.layout.simple_list_item_1);
        SpinnerTitleHazineh .setAdapter(adaptorListHazineh);
        SpinnerTitleHazineh.setSelection(Integer.parseInt(babatid));

        sql.ReaddateFromSabt(idcode);
        babattb.setText(babat);
        tbpricehazineh.setText(sql.PriceEdite);
        dialogEdithazineh();

    }
}catch (Exception ex ){
    // Catches failures of the whole edit setup, such as a babatid that is not a number, and shows
    // the exception text instead of the form.
    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();

}


                        break;

                }
            }
        };
        // alert holds <br/> tags, so it is rendered as HTML to get line breaks.
        Spanned sp = Html.fromHtml(alert);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("توجه");

        builder.setMessage(sp).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("حذف؟", dialogClickListener).setNeutralButton("ویرایش", dialogClickListener).show();

    }




    /**
     * Confirms a unit receipt from view1. dialogsabt or DialogAlerrtClosedNewVahed inflate this
     * view and fill it through listvahedha just before this call.
     */
    public void dialogdaramad(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){


                    case DialogInterface.BUTTON_NEGATIVE:


                        // An empty price, or one of zero or less, is rejected with a toast; the
                        // same check guards the other add and edit dialogs.
                        if (!tbpricedaramad.getText().toString().equals("") &&  Integer.parseInt(tbpricedaramad.getText().toString())>0) {

                            if (InternetConnection.checkConnection(Acount_Activity.this)) {

                                (new MyTaskSabtDaramad()).execute();

                            } else {
                                Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

                            }

                        }
                        else {
                            Toast.makeText(getApplicationContext(), "مقدار نمی تواند صفر یا کمتر از صفر باشد", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Positive is the back button and has no case, so it only closes the dialog; negative
        // saves.
        alertDialog.setView(view1).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ثبت درآمد", dialogClickListener).show();



    }

    /**
     * Confirms an other-income entry from view3. The task reads the spinner, title and price
     * fields bound in dialogsabt's neutral case.
     */
    public void dialogdaramdsayer(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){


                    case DialogInterface.BUTTON_NEGATIVE:


                        if (!TbPriceDaramdSayer.getText().toString().equals("") &&  Integer.parseInt(TbPriceDaramdSayer.getText().toString())>0) {

                            if (InternetConnection.checkConnection(Acount_Activity.this)) {

                                (new MyTaskSabtDaramadsayer()).execute();

                            } else {
                                Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

                            }

                        }
                        else {
                            Toast.makeText(getApplicationContext(), "مقدار نمی تواند صفر یا کمتر از صفر باشد", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(view3).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ثبت درآمد", dialogClickListener).show();



    }

    /**
     * Confirms a new expense from view2. MyTaskSabthazineh reads SpinnerTitleHazineh, babattb and
     * tbpricehazineh as bound in dialogsabt's negative case.
     */
    public void dialoghazineh(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){


                    case DialogInterface.BUTTON_NEGATIVE:


                        if (!tbpricehazineh.getText().toString().equals("") &&  Integer.parseInt(tbpricehazineh.getText().toString())>0) {

                            if (InternetConnection.checkConnection(Acount_Activity.this)) {

                                (new MyTaskSabthazineh()).execute();

                            } else {
                                Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

                            }

                        }
                        else {
                            Toast.makeText(getApplicationContext(), "مقدار نمی تواند صفر یا کمتر از صفر باشد", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("ثبت هزینه").setView(view2).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ثبت شود؟", dialogClickListener).show();



    }

    /**
     * Entry chooser for new records: positive for unit receipts, negative for an expense, neutral
     * for other income. Each case inflates its layout, binds the shared fields and sets up the
     * spinner before opening the matching confirm dialog, since those dialogs only attach the view
     * already inflated.
     */
    public void dialogsabt(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){

                    case DialogInterface.BUTTON_POSITIVE:

                        // The unit receipt form opens only when sql.ClosedMember reads "OK" after
                        // this call. Any other value sends the user to the unit-count confirmation
                        // first.
                        sql.ClosedNewVahed(dbhami.MobileNumber);
                        if (sql.ClosedMember.equals("OK")) {

                            view1 = LayoutInflater.from(Acount_Activity.this).inflate(R.layout.count_dialog, null);
                            sandSpinner = (Spinner) view1.findViewById(R.id.babatSpinner);
                            tbpricedaramad = (EditText) view1.findViewById(R.id.TbPriceDaramad);

                            // sandSpinner must be bound before listvahedha runs, because
                            // listvahedha sets its adapter and refills the unit lists.
                            listvahedha();

                            dialogdaramad();
                        }else {
                            DialogAlerrtClosedNewVahed();
                        }

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        // babattb, tbpricehazineh and SpinnerTitleHazineh are rebound to the new
                        // view2, so dialoghazineh and MyTaskSabthazineh read this form and not an
                        // earlier one.
                        view2 = LayoutInflater.from(Acount_Activity.this).inflate(R.layout.hazineh_dialog, null);
                        babattb  = (EditText) view2.findViewById(R.id.TbBabat);
                        tbpricehazineh  = (EditText) view2.findViewById(R.id.TbPriceHazineh);
                        SpinnerTitleHazineh = (Spinner) view2.findViewById(R.id.spinnerTitleHazineh);




                        // clear() throws every time here: before the adapter exists, and after,
                        // because createFromResource gives a fixed-size list; it is ignored.
                        try {
                            adaptorListHazineh.clear();
                        } catch (Exception ignored) {
                        }
                        adaptorListHazineh = ArrayAdapter.createFromResource(Acount_Activity.this,  R.array.Title_Hazineh , android.R.layout.simple_list_item_1);
                        SpinnerTitleHazineh .setAdapter(adaptorListHazineh);


                        dialoghazineh();

                        break;

                    case DialogInterface.BUTTON_NEUTRAL:

                        // Other-income form; its adapter is rebuilt from Title_Daramad every time,
                        // and the old adapter's clear() failure is ignored as in the expense case.
                        view3 = LayoutInflater.from(Acount_Activity.this).inflate(R.layout.daramad_sayer_dialog, null);
                        tbDaramarSayer   = (EditText) view3.findViewById(R.id.TbBabatdaramd);
                        TbPriceDaramdSayer = (EditText) view3.findViewById(R.id.TbPricedaramadSayer);
                        spinerTitleDaramadSayer = (Spinner) view3.findViewById(R.id.spinnerTitleDaradmad);

                        try {
                            adaptodaramdsayer.clear();
                        } catch (Exception ignored) {
                        }

                        adaptodaramdsayer = ArrayAdapter.createFromResource(Acount_Activity.this,  R.array.Title_Daramad , android.R.layout.simple_list_item_1);
                        spinerTitleDaramadSayer.setAdapter(adaptodaramdsayer);
                        dialogdaramdsayer();

                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("انتخاب کنید").setPositiveButton("دریافتی واحدها", dialogClickListener).setNegativeButton("ثبت هزینه", dialogClickListener).setNeutralButton("سایر درآمدها", dialogClickListener).show();



    }


    /**
     * Asks the user to confirm that all units of the block are registered before allowing unit
     * receipts. On continue it reads the unit count. With three or more units it calls
     * UpDateLockRegisterNewVahed and opens the same unit receipt form as dialogsabt; with fewer it
     * shows a toast and stops.
     */
    public void DialogAlerrtClosedNewVahed(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){

                    case DialogInterface.BUTTON_POSITIVE:


                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        try {
                            sql.ChackCountUnit(dbhami.MobileNumber);
                            // sql.Countvahedha is parsed as an int; a null or non-numeric value
                            // lands in the catch below, which shows the exception together with
                            // sql.Error.
                            if (Integer.parseInt(sql.Countvahedha)>=3) {
                                sql.UpDateLockRegisterNewVahed(dbhami.MobileNumber);


                                view1 = LayoutInflater.from(Acount_Activity.this).inflate(R.layout.count_dialog, null);
                                sandSpinner = (Spinner) view1.findViewById(R.id.babatSpinner);
                                tbpricedaramad = (EditText) view1.findViewById(R.id.TbPriceDaramad);

                                listvahedha();

                                dialogdaramad();


                            }else {
                                Toast.makeText(getApplicationContext(), "تعداد واحد ها باید برابر با 3 یا بیشتر باشد", Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception ex){
                            Toast.makeText(getApplicationContext(),ex.toString() + "-" + sql.Error, Toast.LENGTH_SHORT).show();

                        }





                        break;

                }
            }
        };
        Spanned sp =Html.fromHtml("در صورتی که تمامی واحد های مربوط به این بلوک (ساختمان) را ثبت کرده اید وارد این مرحله شوید در غیر این صورت اجازه ثبت واحد جدید نخواهید داشت");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("توجه");
        builder.setMessage(sp).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ادامه", dialogClickListener).show();

    }


    /**********************************************************************************************/
    public List<String> obtenerconectiondb() {


        // Loads this account's units in id order and appends them to the four shared lists. It
        // does not clear them itself, so listvahedha clears them first.
        try {

            Connection con = sql.connectiondb();

            PreparedStatement st = con.prepareStatement("select bolok ,vahed ,id from infovahed  where codeaddress = ? order by id Asc");
            st.setString(1, dbhami.MobileNumber);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {

                // All four lists get one entry per row in the same step, which keeps a spinner
                // position valid as an index into every one of them.
                names.add((" بلوک " + rs.getString("bolok") + " واحد " + rs.getString("vahed")));
                idvahed.add(rs.getString("id"));
                   blockvahed.add(rs.getString("bolok"));
                    novahed.add(rs.getString("vahed"));
            }
            rs.close();
            st.close();
        } catch (Exception ex) {

            // On failure the lists keep whatever rows were already read, and the partial names
            // list is still returned.
            Toast.makeText(getApplicationContext(), ex.toString() , Toast.LENGTH_SHORT).show();
        }
        // Returns the names field itself, so the adapter built on it in listvahedha shares this
        // list.
        return names;

    }




    /**
     * Rebuilds the unit spinner: it clears the old adapter and lists, reloads them from the
     * database and sets a new adapter on sandSpinner. The return value is always false.
     */
    public boolean listvahedha() {

        //****************************************************************CHACKNET*************************************************************
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        //**************************************************************************************************************************************
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            try {
                // An ArrayAdapter built on a list stores that list, so clearing the adapter
                // empties names as well. On the first call the adapter is still null, so the call
                // throws and is ignored; names is empty then anyway.
                adaptorlistvahed.clear();
            } catch (Exception e) {
            }
            idvahed.clear();
            blockvahed.clear();
            novahed.clear();


            adaptorlistvahed = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, obtenerconectiondb());
            sandSpinner.setAdapter(adaptorlistvahed);


        } else {
            Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();

        }
        return false;


    }


/**
 * Saves a unit receipt: it inserts a record tagged "ax" for the unit chosen in sandSpinner, passes
 * the amount to updatesandogh with the unit id, then reloads the first page.
 */
class MyTaskSabtDaramad extends AsyncTask<Integer, Integer, String> {
    @Override
    protected String doInBackground(Integer... params) {

        // The unit's id, block and number come from the parallel lists at the spinner's position,
        // which is why those lists must stay aligned with names.
        sql.insertsabt("واریز", "ax", sandSpinner.getSelectedItem().toString(),idvahed.get(sandSpinner.getSelectedItemPosition()), tbpricedaramad .getText().toString(),dbhami.MobileNumber,D.FULLDATE,blockvahed.get(sandSpinner.getSelectedItemPosition()),novahed.get(sandSpinner.getSelectedItemPosition()),"واحد");
        sql.updatesandogh(dbhami.MobileNumber, Integer.parseInt(tbpricedaramad.getText().toString()),idvahed.get(sandSpinner.getSelectedItemPosition()));


        // Resetting top before getdata makes the reload start again from the newest row;
        // onPreExecute has already emptied the list.
        top = 10000000;
        getdata();
        return "Task Completed.";
    }

    @Override
    protected void onPostExecute(String result) {

        progressBar.setVisibility(View.GONE);

        // Reattaching the adapter shows the reloaded rows. Success is reported only when sql.Error
        // is still as onPreExecute left it.
        resyclecount.setAdapter(adaptorcount);
        if (sql.Error.equals("")) {
            Toast.makeText(getApplicationContext(), "با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {

        progressBar.setVisibility(View.VISIBLE);
        // The adapter is detached while the list is cleared here and refilled in doInBackground,
        // so the RecyclerView does not read the list during those changes.
        resyclecount.setAdapter(null);
        // sql.Error is reset so that only errors from this task decide the toast in onPostExecute.
        sql.Error = "";
        geterCountItems.clear();

    }

}

    /**
     * Saves a new expense tagged "bx", with the selected title and its spinner id, the price, and
     * babattb's text in the block argument. It then passes the amount to UpDateSandoghAsNewCost
     * and reloads.
     */
    class MyTaskSabthazineh extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {

            // getSelectedItemId on an ArrayAdapter returns the position, so the stored babatid is
            // the title's index in Title_Hazineh, which the edit path later uses as a spinner
            // selection.
            sql.insertsabt("برداشت", "bx", SpinnerTitleHazineh.getSelectedItem().toString(),String.valueOf(SpinnerTitleHazineh.getSelectedItemId()), tbpricehazineh .getText().toString(),dbhami.MobileNumber,D.FULLDATE,babattb.getText().toString(),"","");
            sql.UpDateSandoghAsNewCost(dbhami.MobileNumber, Integer.parseInt(tbpricehazineh.getText().toString()));


            top = 10000000;
            getdata();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);

            resyclecount.setAdapter(adaptorcount);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            resyclecount.setAdapter(null);
            sql.Error = "";
            geterCountItems.clear();

        }

    }

  /**
   * Same as the other save tasks, but any exception is caught and its text is shown instead of
   * the success toast.
   */
  class  MyTaskSabtDaramadsayer extends AsyncTask<Integer, Integer, String> {
        /**
         * Holds the text of any exception from doInBackground; onPostExecute joins it with
         * sql.Error in the toast.
         */
        String errror="";
        @Override
        protected String doInBackground(Integer... params) {

      try {
          // Recorded as "ax" like a unit receipt, with the title's position as babatid and the
          // free title text in the block argument. A babatid below 30 later sends this row to the
          // Title_Daramad edit path.
          sql.insertsabt("واریز", "ax", spinerTitleDaramadSayer.getSelectedItem().toString(),String.valueOf(spinerTitleDaramadSayer.getSelectedItemId()), TbPriceDaramdSayer .getText().toString(),dbhami.MobileNumber,D.FULLDATE,tbDaramarSayer.getText().toString(),"","");
          sql.UpdateSandoghNewDaramadSayer(dbhami.MobileNumber, Integer.parseInt(TbPriceDaramdSayer.getText().toString()));


          top = 10000000;
          getdata();
      }
      catch (Exception ex) {
          errror=ex.toString();
      }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);

            resyclecount.setAdapter(adaptorcount);
            if (errror.equals("") && sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), errror + sql.Error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            resyclecount.setAdapter(null);
            sql.Error = "";
            geterCountItems.clear();

        }

    }


    /**
     * Saves an expense edit and adjusts by the change in amount, not by the new amount.
     */
    class MyTaskEditHazineh extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            sql.UpDateSabtEditHazineh(SpinnerTitleHazineh.getSelectedItem().toString(),String.valueOf(SpinnerTitleHazineh.getSelectedItemId()),babattb.getText().toString(),tbpricehazineh.getText().toString(),idcode);
            // The argument is old minus new, where sql.PriceEdite was read when the edit form
            // opened. Raising an expense from 500 to 800 passes -300; lowering it to 200 passes
            // 300.
            sql.UpDateSandoghAsEditCost(dbhami.MobileNumber,Integer.parseInt(sql.PriceEdite)- Integer.parseInt(tbpricehazineh.getText().toString()));

            top = 10000000;
            getdata();

            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resyclecount.setAdapter(adaptorcount);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "ویرایش با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            resyclecount.setAdapter(null);
            sql.Error = "";
            geterCountItems.clear();

        }
    }


    class MyTaskDelete extends android.os.AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {

            // Codecount, from the tapped row's TbCodeCount field, is passed along with the record
            // id and mobile number.
            sql.deletesabt(idcode,Codecount,dbhami.MobileNumber);

            top = 10000000;
            getdata();
            return "Task Completed.";

        }

         @Override
          protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);

             resyclecount.setAdapter(adaptorcount);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            resyclecount.setAdapter(null);
            sql.Error = "";
            geterCountItems.clear();

        }

    }



    /**
     * Saves an income edit; the branch depends on babatid and matches the form chosen in dialog().
     */
    class MyTaskEditDaramad extends AsyncTask<Integer, Integer, String> {
        String Errrror="";
        @Override
        protected String doInBackground(Integer... params) {

          try {


              // Under 30, the title comes from the spinner and the difference goes to
              // UpDateSandoghAsEditDaramadsayer. Otherwise the locked title and babatid are
              // written back with "1" as the third argument, and the difference goes to
              // UpadteSabtAndSandoghEditDaramad with Codecount. Both differences are old minus
              // new: 1000 edited to 1200 gives -200.
              if (Integer.parseInt(babatid) < 30) {
                  sql.UpDateSabtEditHazineh(spinerTitleDaramadSayer.getSelectedItem().toString(), String.valueOf(spinerTitleDaramadSayer.getSelectedItemId()), babattb.getText().toString(), tbpricedaramad.getText().toString(), idcode);

                  sql.UpDateSandoghAsEditDaramadsayer(dbhami.MobileNumber, Integer.parseInt(sql.PriceEdite) - Integer.parseInt(tbpricedaramad.getText().toString()));


              } else {
                  sql.UpDateSabtEditHazineh(babattb.getText().toString(), babatid, "1", tbpricedaramad.getText().toString(), idcode);

                  sql.UpadteSabtAndSandoghEditDaramad(dbhami.MobileNumber, Integer.parseInt(sql.PriceEdite) - Integer.parseInt(tbpricedaramad.getText().toString()), Codecount);
              }
              top = 10000000;
              getdata();

          }   catch (Exception ex) {
              Errrror=ex.toString();
          }

            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resyclecount.setAdapter(adaptorcount);
            if (Errrror.equals("") && sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "ویرایش با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), Errrror + sql.Error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            resyclecount.setAdapter(null);
            sql.Error = "";
            geterCountItems.clear();

        }
    }

    /**
     * First page load, started from onCreate. Unlike the save tasks, it neither resets sql.Error
     * nor detaches the adapter, which is not yet attached when it runs.
     */
    class  Firstload extends AsyncTask<Integer, Integer, String>{
        @Override
        protected String doInBackground(Integer... params) {
            getdata();
            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resyclecount.setAdapter(adaptorcount);
        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            geterCountItems.clear();

        }
    }



    /**
     * Confirms an income edit from view2, with the price read from tbpricedaramad as bound in
     * dialog()'s neutral case.
     */
    public void dialogEditdaramad() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {


                    case DialogInterface.BUTTON_NEGATIVE:


                        if (!tbpricedaramad.getText().toString().equals("") && Integer.parseInt(tbpricedaramad.getText().toString()) > 0) {

                            if (InternetConnection.checkConnection(Acount_Activity.this)) {

                                (new MyTaskEditDaramad()).execute();

                            } else {
                                Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "مقدار نمی تواند صفر یا کمتر از صفر باشد", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("ویرایش مالی").setView(view2).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ذخیره", dialogClickListener).show();


    }


    /**
     * Confirms an expense edit from view2; the save runs MyTaskEditHazineh with the fields bound
     * in dialog()'s expense branch.
     */
    public void dialogEdithazineh() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {


                    case DialogInterface.BUTTON_NEGATIVE:


                        if (!tbpricehazineh.getText().toString().equals("") && Integer.parseInt(tbpricehazineh.getText().toString()) > 0) {

                            if (InternetConnection.checkConnection(Acount_Activity.this)) {

                                (new MyTaskEditHazineh()).execute();

                            } else {
                                Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();

                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "مقدار نمی تواند صفر یا کمتر از صفر باشد", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("ویرایش سند مالی").setView(view2).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ثبت شود؟", dialogClickListener).show();


    }








}

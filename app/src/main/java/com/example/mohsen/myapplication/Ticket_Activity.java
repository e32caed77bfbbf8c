/*
 * Shows the signed-in user's support tickets in a paged list read directly from a remote SQL
 * database, and lets the user open a ticket, reply to it or send a new one. Database work runs in
 * AsyncTask background steps, and getdata appends rows to the shared geterTicketItems list that
 * the adapter displays. The shared top field holds the smallest ticket ID loaded so far, so each
 * page continues below it. Opening a ticket runs loadTicketSelected, which fills sql's ticket
 * fields before dialogviewTicket reads them, and a reply is built on that loaded body. Sending a
 * ticket or a reply clears the list, resets top and reloads from the newest ticket.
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

public class Ticket_Activity extends AppCompatActivity {

    /**
     * Backing list shared with the adapter; a null entry stands for the loading row while the next
     * page is fetched.
     */
    List<GeterTicketItem> geterTicketItems;
    private RecyclerView resycleTiket;
    private RecyeclerViewTicketItem adaptorTiket;
    Handler handler;
    private ProgressBar progressBar;
    EditText tbsubject, tbbody;
    private LinearLayoutManager mLayoutManager;
    /**
     * ID text of the tapped ticket, read from its row; loadTicketSelected and ResponceTask both
     * use it.
     */
    String CodeTiket;
    databaseHelper dbhami;
    Sql sql;
    /**
     * Exclusive upper bound on IDs for the next page; getdata lowers it to the last ID it reads,
     * and it is reset to this start value to reload from the newest ticket.
     */
    Integer top = 10000000;
    View view1, view2;
    TextView tbtextbody, tbtextsubject;
    EditText tbresponse;
    DatePersian D;
    View view3;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiket_activity);
        handler = new Handler();
        D = new DatePersian();
        // Fills D's date fields; FULLDATE is later stamped into new ticket and reply bodies.
        D.date();
        dbhami = new databaseHelper(this);
        // Runs before any query, since getdata filters tickets by databaseHelper.MobileNumber.
        dbhami.readMobile();
        sql = new Sql();
        progressBar = (ProgressBar) findViewById(R.id.progressTiket);
        geterTicketItems = new ArrayList<GeterTicketItem>();
        resycleTiket = (RecyclerView) findViewById(R.id.RecyclerTiket);
        resycleTiket.setHasFixedSize(true);
        resycleTiket.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);
        resycleTiket.setLayoutManager(mLayoutManager);

        progressBar.setVisibility(View.INVISIBLE);
        // The adapter is created here but attached only in LoadMyTask.onPostExecute, once the
        // first page is in the list.
        adaptorTiket = new RecyeclerViewTicketItem(geterTicketItems, this, resycleTiket);
        if (InternetConnection.checkConnection(Ticket_Activity.this)) {
            new LoadMyTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
        }
        resycleTiket.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Tapping the null loading row does nothing.
                        if (geterTicketItems.get(position) == null) return; // the loading row
                        progressBar.setVisibility(View.VISIBLE);
                        // The tapped row is highlighted briefly as feedback before the ticket is
                        // fetched.
                        final LinearLayout Linerlayout = (LinearLayout) resycleTiket.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.Laineritem);
                        Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        TextView tbcode=(TextView) resycleTiket.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TbCodeticket);
                        // The ticket ID comes from the row's text view, not from the list item.
                        CodeTiket=tbcode.getText().toString();
                        // After 200 ms the highlight is cleared and the ticket is loaded if a
                        // connection is available.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                                if (InternetConnection.checkConnection(Ticket_Activity.this)) {
                                    new loadTicketSelected().execute();
                                } else {
                                    Toast.makeText(getApplicationContext(), "در برقراری با اینترنت مشکلی وجود دارد", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 200);
                    }
                }));
        Button btnreport = (Button) findViewById(R.id.BtnNewTiket);
        btnreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNewTicket();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered in onResume, so it is set again each time the activity
        // resumes.
        adaptorTiket.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appending null makes the adapter show a loading row at the end of the list.
                geterTicketItems.add(null);
                adaptorTiket.notifyItemInserted(geterTicketItems.size() - 1);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The loading row is removed before getdata appends, so new rows follow
                        // the last real ticket; here getdata runs on the main thread through the
                        // handler.
                        geterTicketItems.remove(geterTicketItems.size() - 1);
                        adaptorTiket.notifyItemRemoved(geterTicketItems.size());
                        getdata();
                        adaptorTiket.notifyDataSetChanged();
                        adaptorTiket.setLoaded();
                        adaptorTiket.counter = adaptorTiket.counter + 1;


                    }
                }, 700);
            }
        });

    }

    /**
     * Fetches up to 30 of the user's tickets with ID below top, newest first, appends each to
     * geterTicketItems and moves top down to the last ID read. Example: with top 10000000 and
     * tickets 57 down to 20, it adds 57 through 28 and leaves top at 28, so the next call starts
     * at 27. A missing network or an exception is shown as a toast through runOnUiThread, so it
     * can be called from a background thread; it does not notify the adapter.
     */
    public void getdata() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                PreparedStatement st = sql.connectiondb().prepareStatement("select  top(30) * from  contactus where ID <? and username =? order by id Desc");
                st.setString(1, String.valueOf(top));
                st.setString(2, databaseHelper.MobileNumber);
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    geterTicketItems.add(new GeterTicketItem(rs.getString("subject"), rs.getString("id"), rs.getString("status")));
                    // Rows arrive in descending ID order, so the last row read sets top to the
                    // smallest ID of the page.
                    top = Integer.parseInt(rs.getString("id"));
                }
                rs.close();
                st.close();
            } else {
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT).show(); } });

            }
        } catch (final Exception ex) {
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show(); } });
        }
    }


    /**
     * Loads the first page in the background, then attaches the adapter so the list appears
     * already filled.
     */
    class LoadMyTask extends AsyncTask<Integer, Integer, String> {
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Integer... params) {
            getdata();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resycleTiket.setAdapter(adaptorTiket);
        }
    }

    /**
     * Reads the chosen ticket in the background, so dialogviewTicket can show sql.TicketSubjt and
     * sql.TicketBody afterwards.
     */
    class loadTicketSelected extends AsyncTask<Integer, Integer, String> {
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Integer... params) {
            sql.ReadDataTicket(CodeTiket);
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            dialogviewTicket();
        }
    }

    /**
     * Inserts a new ticket and reloads the list. The adapter is detached and the list cleared
     * before background work, so the view never shows the list while it changes. sql.Error is
     * cleared so onPostExecute reports only this insert's outcome.
     */
    class NewTicketsabt extends AsyncTask<Integer, Integer, String> {
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            resycleTiket.setAdapter(null);
            sql.Error = "";
            geterTicketItems.clear();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The date is appended with HTML breaks because bodies are rendered later with
            // Html.fromHtml.
            String bodyText = tbbody.getText().toString() + "</br></br>" + D.FULLDATE + "</br></br>";
            sql.IsertTiket(tbsubject.getText().toString(), bodyText, dbhami.MobileNumber, D.FULLDATE);
            geterTicketItems.clear();
            // Resetting the bound reloads from the newest ticket, so the new one appears first.
            top = 10000000;
            getdata();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resycleTiket.setAdapter(adaptorTiket);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "ارسال  شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Appends the user's reply to the body of the ticket last loaded by loadTicketSelected and
     * writes it back under CodeTiket, then reloads the list like NewTicketsabt.
     */
    class ResponceTask extends AsyncTask<Integer, Integer, String> {
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            resycleTiket.setAdapter(null);
            sql.Error = "";
            geterTicketItems.clear();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The whole exchange is kept in one body: the previous body, a user label, the reply
            // text and the date, separated by HTML breaks.
            String newBody = sql.TicketBody + "<br/><br/>کاربر<br/>" + tbresponse.getText().toString()+"<br/>"+D.FULLDATE+"<br/><br/>";
            sql.ResponceToTiket(newBody,CodeTiket);
            top = 10000000;
            getdata();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resycleTiket.setAdapter(adaptorTiket);
            if (sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), "ارسال  شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the new-ticket dialog. The positive button, labelled as a back action, only closes
     * the dialog, and the negative button sends the ticket.
     */
    public void dialogNewTicket() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Each field must be non-empty and differ from its fixed default text.
                        if (tbsubject.getText().toString().equals("") == false && tbbody.getText().toString().equals("") == false && tbsubject.getText().toString().equals("موضوع") == false && tbbody.getText().toString().equals("شرح") == false) {
                            if (InternetConnection.checkConnection(Ticket_Activity.this)) {
                                new NewTicketsabt().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "در برقراری با اینترنت مشکلی وجود دارد", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "مقادیر نمی تواند خالی باشد", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        // A new view is inflated each time, so tbsubject and tbbody point at the current dialog's
        // fields, which NewTicketsabt reads later.
        view1 = LayoutInflater.from(this).inflate(R.layout.contact_us, null);
        tbsubject = (EditText) view1.findViewById(R.id.TbSubject);
        tbbody = (EditText) view1.findViewById(R.id.TbText);


        AlertDialog.Builder newTicket = new AlertDialog.Builder(Ticket_Activity.this);
        newTicket.setTitle("مکاتبه با انجمن").setView(view1).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ارسال", dialogClickListener).show();

    }


    /**
     * Shows the ticket loaded by loadTicketSelected; the negative button opens the reply dialog,
     * and the positive button only closes the dialog.
     */
    public void dialogviewTicket() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogResponceTicket();
                        break;
                }
            }
        };
        view2 = LayoutInflater.from(this).inflate(R.layout.ticket_view, null);
        tbtextsubject = (TextView) view2.findViewById(R.id.TbSubjetViewTicket);
        tbtextbody = (TextView) view2.findViewById(R.id.TbBodyViewTicket);
        // This reference is replaced by dialogResponceTicket before any reply is sent.
        tbresponse= (EditText) view2.findViewById(R.id.TbNewResponce);
        tbtextsubject.setText(sql.TicketSubjt);
        // The stored body holds HTML breaks, so it is rendered rather than shown as raw text.
        tbtextbody.setText(Html.fromHtml(sql.TicketBody));


        AlertDialog.Builder viewTicket = new AlertDialog.Builder(Ticket_Activity.this);
        viewTicket.setTitle("مکاتبه با انجمن").setView(view2).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("پاسخ", dialogClickListener).show();


    }

    /**
     * Asks for a reply and starts ResponceTask when the text passes the checks; the positive
     * button only closes the dialog.
     */
    public void dialogResponceTicket() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        try {
                            // The reply must be at least two characters long and differ from the
                            // field's default text.
                            if (tbresponse.getText().toString().equals("") == false && tbresponse.getText().toString().equals("پاسخ جدید") == false && tbresponse.getText().length()>=2) {
                                new ResponceTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "پاسخ جدید نمی تواند کوتاه باشد", Toast.LENGTH_SHORT).show();
                            }                        }
                        catch (Exception ex)
                        {Toast.makeText(getApplicationContext(), ex.toString()+"-"+sql.Error, Toast.LENGTH_SHORT).show();}

                        break;
                }
            }
        };
        view3 = LayoutInflater.from(this).inflate(R.layout.ticket_responce, null);
        // Reassigned so that ResponceTask reads the text typed in this dialog.
        tbresponse= (EditText) view3.findViewById(R.id.TbNewResponce);

        AlertDialog.Builder newTicket = new AlertDialog.Builder(Ticket_Activity.this);
        newTicket.setTitle("پاسخ به تیکت").setView(view3).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("ارسال پاسخ", dialogClickListener).show();

    }


}

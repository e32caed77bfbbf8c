/*
 * Shows one unit's charges for the month returned by ChackStartMonthInMember and turns them into a
 * debt-reminder text, which can go out as a paid SMS, through the phone's own SMS app, or through
 * any app that accepts shared text. onCreate loads the unit, its current debt and the sender's SMS
 * credit through the shared Sql object, then LoadData fills the per-item amount and label views.
 * Each send path starts from a dialog that sets kind and checkBoxinfocart and then calls a builder
 * (message, messagePhone or messageShare). The builders read the already formatted view texts
 * rather than the raw numbers. The paid path hands the shared message field to an AsyncTask, which
 * stores the SMS, deducts credit by message length and updates the credit view.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Most fields are filled in onCreate and then shared by the click handlers, the dialogs and the
 * background tasks, so their order of assignment matters more than their declarations.
 */
public class Detail_Activity extends AppCompatActivity {
    Button BtnSms;
    /**
     * Amount views, each holding a formatted sum followed by a space and the currency word, for
     * example "150,000 تومان"; the message builders decide whether to include an item from the
     * length of this text.
     */
    TextView TbBedehkar, TbFixCharje, TbAb, TbBargh, TbGaz, TbBedehi, TbMazad1, TbMazad2, TbMazad3, TbTotal;
    /**
     * Label views paired with the amount views above (TbBedehkar has none); each label is written
     * just before its amount in the outgoing text.
     */
    TextView TbTextcharje, TbTextAb, TbTextBargh, TbTextGaz, TbTextBedehi, TbTextMazad1, TbTextMazad2, TbTextMazad3, TbTextTotal;
    TextView TbVahed, TbPayamak, TbNobat;
    String CodeVahed ;
    /**
     * Message variant chosen in a dialog: "01" gives the long itemised form and "02" the short
     * form with only the current debt.
     */
    String kind;
    Sql sql;
    DatePersian D;
    databaseHelper dbhami;
    /**
     * Built on the UI thread by the message methods and read later by the background tasks, so it
     * must be complete before a task is executed.
     */
    String message = "";
    /**
     * Assigned only when one of the three dialogs inflates its view, so the message builders must
     * run only after a dialog has set it.
     */
    CheckBox checkBoxinfocart; // Var View
    ProgressBar progressBar;
    View view1; //view Dialog
    /**
     * Credit cost of the last message, set by newpayamak from the message length and subtracted
     * from the available credit.
     */
    double QtyPayamak; // Payamak Raftei
    /**
     * Remaining credit computed in the background task and shown again in onPostExecute.
     */
    double newpayamak;
    /**
     * Persian month name picked in LoadData from the two-digit month in sql.DoneMonth.
     */
    String MahFarsi;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBarDetail);
        progressBar.setVisibility(View.GONE);
        TbPayamak = (TextView) findViewById(R.id.TbPAyamak);
        TbTextTotal = (TextView) findViewById(R.id.TbTextTotal);
        TbVahed = (TextView) findViewById(R.id.TbVahedDetail);
        TbBedehkar = (TextView) findViewById(R.id.TbBedehkar);
        TbNobat = (TextView) findViewById(R.id.TbNobat);
        TbFixCharje = (TextView) findViewById(R.id.TbFixCharj);
        TbAb = (TextView) findViewById(R.id.TbAb);
        TbBargh = (TextView) findViewById(R.id.TbBargh);
        TbGaz = (TextView) findViewById(R.id.TbGaz);
        TbBedehi = (TextView) findViewById(R.id.TbBedehi);
        TbMazad1 = (TextView) findViewById(R.id.TbMazad1);
        TbMazad2 = (TextView) findViewById(R.id.TbMazad2);
        TbMazad3 = (TextView) findViewById(R.id.TbMazad3);
        TbTotal = (TextView) findViewById(R.id.TbTotal);
        TbTextcharje = (TextView) findViewById(R.id.tbtextcharje);
        TbTextAb = (TextView) findViewById(R.id.TbTextAb);
        TbTextBargh = (TextView) findViewById(R.id.TbTextbargh);
        TbTextGaz = (TextView) findViewById(R.id.tbtextgaz);
        TbTextBedehi = (TextView) findViewById(R.id.TbTextBedehi);
        TbTextMazad1 = (TextView) findViewById(R.id.TbTextMazad1);
        TbTextMazad2 = (TextView) findViewById(R.id.TbTextMazad2);
        TbTextMazad3 = (TextView) findViewById(R.id.TbTextMazad3);
        sql = new Sql();
        D = new DatePersian();
        // Must run before a send task reads D.FULLDATE as the timestamp stored with the SMS.
        D.date();
        dbhami = new databaseHelper(this);   // Read From InfoUser For Show In Text Detail
        // Every later use of dbhami.MobileNumber, for the credit lookup, month lookup, card
        // details and SMS records, depends on this call having run.
        dbhami.readMobile();
        // The launching Intent must carry a "CodeVahed" extra; without extras getExtras() returns
        // null and onCreate stops here.
        CodeVahed = getIntent().getExtras().getString("CodeVahed");
        sql.ReadInfoFromInfovahed(CodeVahed);
        TbVahed.setText(sql.NameVahed);
        // BedhiVAhed must be integer text because this line is outside any try, so "150000"
        // becomes "150,000 تومان" but non-numeric text throws from onCreate.
        TbBedehkar.setText(String.format("%,d", Integer.parseInt(sql.BedhiVAhed)) + " " + "تومان");
        sql.CheakMojodiPayamak(dbhami.MobileNumber);  // Read Mojodi Payamak Ghabeliat Ersal
        TbPayamak.setText("اعتبار پیامک" +" "+ sql.AvaPayamak + " عدد ");
        // Runs after CodeVahed and the mobile number are set, because it uses both to find the
        // charge row.
        LoadData();   // Call Load Data For Read From Table Charje For Nobat Akhzer


//        ///  Button  /////////
        final ImageButton BtnShortSms = (ImageButton) findViewById(R.id.BtnShortSms);
        BtnShortSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShare();
            }
        });
        BtnSms = (Button) findViewById(R.id.BtnSms);
        BtnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The credit is read again on each click so that the check below and the later
                    // deduction in the send task use the current balance, not the one from
                    // onCreate.
                    sql.CheakMojodiPayamak(dbhami.MobileNumber);  // Read Mojodi Payamak Ghabeliat Ersal
                    // Any credit below 5, for example "4.5", opens the purchase dialog instead of
                    // the send dialog; text that does not parse as a number ends in the catch and
                    // is shown as a toast.
                    if (Float.parseFloat(sql.AvaPayamak) < 5) {
                        Dialogbank();

                    } else {
                        dialog();
                    }
                } catch (Exception ex)
                {
                    Toast.makeText(getApplicationContext(), ex.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
//        Call to saken
        final Button callsaken = (Button) findViewById(R.id.BtnCallSaken);
        callsaken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in, so the
                // user still places the call.
                callIntent.setData(Uri.parse("tel:" + sql.MobileVahed));
                startActivity(callIntent);
            }
        });

        //        Call to Malek
        final Button callMalek = (Button) findViewById(R.id.BtnCallMalek);
        callMalek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:" + sql.MobileMalek));
                startActivity(callIntent);
            }
        });

        final Button smsphone = (Button) findViewById(R.id.BtnSMSPhone);
        smsphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogsmspHone();
            }
        });
    }

    /**
     * Looks up the month to show, prints it as month name and year, then reads that month's charge
     * row for this unit and fills every amount, the total and the labels. Any exception, such as a
     * short DoneMonth or a non-numeric amount, is shown as a toast, and the views not yet reached
     * keep their layout text.
     */
    public void LoadData() {
        try {
            sql.ChackStartMonthInMember(dbhami.MobileNumber);
            // DoneMonth is read with its first four characters as the year and characters five and
            // six as a two-digit month, so "07" selects the seventh name; a string shorter than
            // six characters throws and ends LoadData.
            if (sql.DoneMonth.substring(4, 6).equals("01")) {
                MahFarsi = "فرودین";
            }
            if (sql.DoneMonth.substring(4, 6).equals("02")) {
                MahFarsi = "اردیبهشت";
            }
            if (sql.DoneMonth.substring(4, 6).equals("03")) {
                MahFarsi = "خرداد";
            }
            if (sql.DoneMonth.substring(4, 6).equals("04")) {
                MahFarsi = "تیر";
            }
            if (sql.DoneMonth.substring(4, 6).equals("05")) {
                MahFarsi = "مرداد";
            }
            if (sql.DoneMonth.substring(4, 6).equals("06")) {
                MahFarsi = "شهریور";
            }
            if (sql.DoneMonth.substring(4, 6).equals("07")) {
                MahFarsi = "مهر";
            }
            if (sql.DoneMonth.substring(4, 6).equals("08")) {
                MahFarsi = "آبان";
            }
            if (sql.DoneMonth.substring(4, 6).equals("09")) {
                MahFarsi = "آذر";
            }
            if (sql.DoneMonth.substring(4, 6).equals("10")) {
                MahFarsi = "دی";
            }
            if (sql.DoneMonth.substring(4, 6).equals("11")) {
                MahFarsi = "بهمن";
            }
            if (sql.DoneMonth.substring(4, 6).equals("12")) {
                MahFarsi = "اسفند";
            }
            TbNobat.setText("ماه" +" " + MahFarsi + " " + sql.DoneMonth.substring(0, 4));
            // The charge row is read for the same DoneMonth that was just displayed, so the header
            // and the amounts always refer to one month.
            sql.ReadChrjeTable(CodeVahed, sql.DoneMonth);
            TbFixCharje.setText(String.format("%,d", Integer.parseInt(sql.FixCharje)) + " " + "تومان");
            TbAb.setText(String.format("%,d", Integer.parseInt(sql.Ab)) + " " + "تومان");
            TbBargh.setText(String.format("%,d", Integer.parseInt(sql.Bargh)) + " " + "تومان");
            TbGaz.setText(String.format("%,d", Integer.parseInt(sql.Gaz)) + " " + "تومان");
            TbBedehi.setText(String.format("%,d", Integer.parseInt(sql.Bedehi)) + " " + "تومان");
            TbMazad1.setText(String.format("%,d", Integer.parseInt(sql.Mazad1)) + " " + "تومان");
            TbMazad2.setText(String.format("%,d", Integer.parseInt(sql.Mazad2)) + " " + "تومان");
            TbMazad3.setText(String.format("%,d", Integer.parseInt(sql.Mazad3)) + " " + "تومان");
            // The total is summed from the raw strings, not from the formatted views: amounts of
            // 100000, 20000, 0, 0, 0, 0, 0 and 0 give "120,000 تومان".
            TbTotal.setText(String.format("%,d", Integer.parseInt(sql.FixCharje) + Integer.parseInt(sql.Ab) + Integer.parseInt(sql.Bargh) + Integer.parseInt(sql.Gaz) + Integer.parseInt(sql.Bedehi) + Integer.parseInt(sql.Mazad1) + Integer.parseInt(sql.Mazad2) + Integer.parseInt(sql.Mazad3)) + " " + "تومان");
            TbTextcharje.setText(sql.Textcharje);
            TbTextAb.setText(sql.Textab);
            TbTextBargh.setText(sql.TextBargh);
            TbTextGaz.setText(sql.TextGaz);
            TbTextBedehi.setText(sql.TextBedehi);
            TbTextMazad1.setText(sql.TextMazad1);
            TbTextMazad2.setText(sql.TextMazad2);
            TbTextMazad3.setText(sql.TextMazad3);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the text for the paid SMS path from what the views show and starts the matching
     * background task. Both forms require a current debt long enough to pass the length check;
     * otherwise only a toast is shown and no credit is spent.
     */
    public void message() {
        message = dbhami.NameBuiding + " " + TbNobat.getText().toString() + "-" +  TbVahed.getText().toString();
        if (kind.equals("01")) {
            // The debt text is the number, a space and a five-letter word, so more than 8
            // characters means a number of at least three characters: "100 تومان" passes, "99
            // تومان" does not.
            if (TbBedehkar.getText().toString().length() > 8) {
                // With spaces removed the five-letter word remains, so more than 7 characters
                // again means at least three number characters; a zero amount ("0تومان", 6
                // characters) is left out.
                if (TbFixCharje.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextcharje.getText().toString() + " " + TbFixCharje.getText().toString() + "-";
                }
                if (TbAb.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextAb.getText().toString() + " " + TbAb.getText().toString() + "-";
                }
                if (TbBargh.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextBargh.getText().toString() + " " + TbBargh.getText().toString() + "-";
                }
                if (TbGaz.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextGaz.getText().toString() + " " + TbGaz.getText().toString() + "-";
                }
                if (TbMazad1.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextMazad1.getText().toString() + " " + TbMazad1.getText().toString() + "-";
                }
                if (TbMazad2.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextMazad2.getText().toString() + " " + TbMazad2.getText().toString() + "-";
                }
                if (TbMazad3.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextMazad3.getText().toString() + " " + TbMazad3.getText().toString() + "-";
                }

                if (TbBedehi.getText().toString().replace(" ", "").length() > 7) {
                    message += TbTextBedehi.getText().toString() + " " + TbBedehi.getText().toString() + "-";
                }
                if (TbTotal.getText().toString().length() > 8) {
                    // Once a total is appended, the currency word is removed from every item
                    // already in the text, so only the total and the debt line that follows still
                    // carry it.
                    message = message.replace("تومان", "");
                    message += TbTextTotal.getText().toString() + " " + TbTotal.getText().toString() + "-";
                }
                message += "  بدهی در حال حاضر " + TbBedehkar.getText().toString();
                // When the dialog checkbox is ticked, the building's card number and holder name
                // are read fresh for this mobile number and appended at the end.
                if (checkBoxinfocart.isChecked() == true) {
                    sql.ReadInformatinFromMember(dbhami.MobileNumber);
                    message += " شماره کارت " + sql.CartBuilding + " به نام " + sql.BenameCart;
                }
                // The task reads message and sql on a worker thread, so message must not be
                // rebuilt before it finishes.
                new MyTaskPayamBoland().execute();
            }
            else {
                Toast.makeText(getApplicationContext(),"بدهی برای ارسال پیامک کافی نمی باشد", Toast.LENGTH_SHORT).show();
            }
        }
        // Short form: only the header and the current debt, with the same debt-length check as the
        // long form.
        if (kind == "02") { //     Payamk Kwotah
            if (TbBedehkar.getText().toString().length() > 8) {
                message += "  بدهی در حال حاضر " + TbBedehkar.getText().toString();
                if(checkBoxinfocart.isChecked()==true){
                    sql.ReadInformatinFromMember (dbhami.MobileNumber);
                    message+= " شماره کارت "+sql.CartBuilding+ " به نام "+sql.BenameCart;
                }
                new MyTaskPayamkotah().execute();
            }
            else {
                Toast.makeText(getApplicationContext(),"بدهی برای ارسال پیامک کافی نمیباشد", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Builds the same text as message() but hands it to the device's SMS app addressed to the
     * unit's mobile, so nothing is written through sql and no credit is deducted.
     */
    public void messagePhone() {
        message = dbhami.NameBuiding + " " + TbNobat.getText().toString() + "-" +  TbVahed.getText().toString();
        if (kind.equals("01")) {
            if (TbBedehkar.getText().toString().length() > 8) {
                if (TbFixCharje.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextcharje.getText().toString() + " " + TbFixCharje.getText().toString() + "-";
                if (TbAb.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextAb.getText().toString() + " " +TbAb.getText().toString() + "-";
                if (TbBargh.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextBargh.getText().toString() + " " +TbBargh.getText().toString() + "-";
                if (TbGaz.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextGaz.getText().toString() + " " + TbGaz.getText().toString() + "-";
                if (TbMazad1.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextMazad1.getText().toString() + " " +TbMazad1.getText().toString() + "-";
                if (TbMazad2.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextMazad2.getText().toString() + " " +TbMazad2.getText().toString() + "-";
                if (TbMazad3.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextMazad3.getText().toString() + " " +TbMazad3.getText().toString() + "-";

                if (TbBedehi.getText().toString().replace(" ", "").length() > 7)
                    message += TbTextBedehi.getText().toString() + " " +TbBedehi.getText().toString() + "-";
                if (TbTotal.getText().toString().length() > 8) {
                    message = message.replace("تومان", "");
                    message += TbTextTotal.getText().toString()+ " " + TbTotal.getText().toString() + "-";
                }
                message += "  بدهی در حال حاضر " + TbBedehkar.getText().toString();
                if(checkBoxinfocart.isChecked()==true){
                    sql.ReadInformatinFromMember (dbhami.MobileNumber);
                    message+= " شماره کارت "+sql.CartBuilding+ " به نام "+sql.BenameCart;
                }
                // If no app handles the smsto: Intent, startActivity throws and the catch reports
                // that no suitable app was found.
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                    smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The smsto: URI sets the recipient and the sms_body extra fills the text,
                    // leaving the user to review and send it.
                    smsIntent.setData(Uri.parse("smsto:" + sql.MobileVahed));
                    smsIntent.putExtra("sms_body", message);
                    startActivity(smsIntent);
                    }
                catch (Exception ex) {
                    Toast.makeText(getApplicationContext(),"نرم افزار مناسب پیدا نشد" ,Toast.LENGTH_SHORT ).show();
                }
            } else {
                Toast.makeText(getApplicationContext(),"بدهی برای ارسال پیامک کافی نمی باشد", Toast.LENGTH_SHORT).show();
            }
        }

        if (kind == "02") { //     Payamk Kwotah
            if (TbBedehkar.getText().toString().length() > 8) {
                message += "  بدهی در حال حاضر " + TbBedehkar.getText().toString();
                if(checkBoxinfocart.isChecked()==true){
                    sql.ReadInformatinFromMember (dbhami.MobileNumber);
                    message+= " شماره کارت "+sql.CartBuilding+ " به نام "+sql.BenameCart;
                }

                try {
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                    smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    smsIntent.setData(Uri.parse("smsto:" + Uri.encode(sql.MobileVahed)));
                    smsIntent.putExtra("sms_body", message);
                    startActivity(smsIntent);
                }
                catch (Exception ex) {
                    Toast.makeText(getApplicationContext(),"نرم افزار مناسب پیدا نشد" ,Toast.LENGTH_SHORT ).show();
                }
            }
            else {
                Toast.makeText(getApplicationContext(),"بدهی برای ارسال پیامک کافی نمیباشد", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Paid send for the short form; both task classes run the same steps, so a change to one
     * usually belongs in the other.
     */
    class MyTaskPayamkotah extends AsyncTask<Integer, Integer, String> {
        Api_Sms Sms = new Api_Sms();
        @Override
        protected String doInBackground(Integer... params) {
            // The message is stored with the date, recipient and sender before credit is deducted
            // and before the send call.
            sql.InsertSms(D.FULLDATE, sql.MobileVahed, dbhami.MobileNumber, message);
            // Sets QtyPayamak from the length of the full message: a 100-character text falls in
            // the 69–138 band and costs 2.6.
            newpayamak(message.length());   // SMS credit used by this message
            // Uses the AvaPayamak read on the last button click: with "20" and a cost of 2.6 the
            // stored credit becomes 17.4.
            newpayamak =  Double.parseDouble(sql.AvaPayamak) - QtyPayamak;
            sql.UpdateNewPayamak(dbhami.MobileNumber, String.valueOf(newpayamak));
            Sms.Send_Sms();
            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, so it may touch views; it shows the new
            // credit as a double, for example "17.4".
            progressBar.setVisibility(View.GONE);
            TbPayamak.setText("اعتبار پیامک" +" "+ newpayamak + " عدد ");
            Toast.makeText(getApplicationContext(),"پیامک با موفقیت ارسال شد",Toast.LENGTH_SHORT).show();
      }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    // Long SMS task
    class MyTaskPayamBoland extends AsyncTask<Integer, Integer, String> {
        Api_Sms Sms = new Api_Sms();
        @Override
        protected String doInBackground(Integer... params) {
            // Same sequence as the short task: store the SMS, compute the cost from the long text,
            // write the new credit, then send.
            sql.InsertSms(D.FULLDATE, sql.MobileVahed, dbhami.MobileNumber, message);
            newpayamak(message.length());   // SMS credit used by this message
            newpayamak =  Double.parseDouble(sql.AvaPayamak) - QtyPayamak;
            sql.UpdateNewPayamak(dbhami.MobileNumber, String.valueOf(newpayamak));
            Sms.Send_Sms();
            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            TbPayamak.setText("اعتبار پیامک" +" "+ newpayamak + " عدد ");
            Toast.makeText(getApplicationContext(),"پیامک با موفقیت ارسال شد",Toast.LENGTH_SHORT).show();
        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks which form to send and shows the card-details checkbox. The neutral button gives the
     * short form ("02"), the negative button the long form ("01"); the positive button only closes
     * the dialog because it reaches the default case.
     */
    public void dialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        kind = "02";
                        Detail_Activity.this.message();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        kind = "01";
                        Detail_Activity.this.message();
                        break;
                    default:
                        break;
                }
            }
        };
        // A new view is inflated on each opening, and checkBoxinfocart is pointed at its checkbox,
        // which the builder reads when a button is pressed.
        view1 = LayoutInflater.from(Detail_Activity.this).inflate(R.layout.dialog_cart, null);
        checkBoxinfocart = (CheckBox) view1.findViewById(R.id.checkBox6);
            AlertDialog.Builder builder = new AlertDialog.Builder(Detail_Activity.this);
            builder
                    .setTitle("ارسال پیامک بدهی")
                    .setView(view1)
                    .setPositiveButton("برگشت", dialogClickListener)
                    .setNeutralButton("پیامک کوتاه", dialogClickListener)
                    .setNegativeButton("پیامک بلند", dialogClickListener)
                    .show();
    }

    /**
     * Same choice and checkbox as dialog(), but the buttons lead to messagePhone, so the text goes
     * through the device's SMS app instead of the paid path.
     */
    public void dialogsmspHone() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        kind = "02";
                        Detail_Activity.this.messagePhone();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        kind = "01";
                        Detail_Activity.this.messagePhone();
                        break;
                    default:
                        break;
                }
            }
        };
        view1 = LayoutInflater.from(Detail_Activity.this).inflate(R.layout.dialog_cart, null);
        checkBoxinfocart = (CheckBox) view1.findViewById(R.id.checkBox6);
            AlertDialog.Builder builder = new AlertDialog.Builder(Detail_Activity.this);
            builder
                    .setTitle("ارسال پیامک بدهی")
                    .setView(view1)
                    .setPositiveButton("برگشت", dialogClickListener)
                    .setNeutralButton("پیامک کوتاه", dialogClickListener)
                    .setNegativeButton("پیامک بلند", dialogClickListener)
                    .show();
    }


    /**
     * Builds the text for sharing and opens the system share target for plain text. Unlike the SMS
     * paths it has no minimum-debt check, so a text is always shared once a form is chosen.
     */
    public void messageShare() {
        message = dbhami.NameBuiding + " " + TbNobat.getText().toString() + "-" +  TbVahed.getText().toString();
        if (kind.equals("01")) { //     Payambolad
            // Here the limit is more than 8 characters with spaces removed, so an amount needs at
            // least four number characters: "1,000تومان" is included but "999تومان" is not.
            if (TbFixCharje.getText().toString().replace(" ", "").length() > 8)
                message += TbTextcharje.getText().toString() + " " + TbFixCharje.getText().toString() + "-";
            if (TbAb.getText().toString().replace(" ", "").length() > 8)
                message += TbTextAb.getText().toString() + " " +TbAb.getText().toString() + "-";
            if (TbBargh.getText().toString().replace(" ", "").length() > 8)
                message += TbTextBargh.getText().toString() + " " +TbBargh.getText().toString() + "-";
            if (TbGaz.getText().toString().replace(" ", "").length() > 8)
                message += TbTextGaz.getText().toString() + " " + TbGaz.getText().toString() + "-";
            if (TbMazad1.getText().toString().replace(" ", "").length() > 8)
                message += TbTextMazad1.getText().toString() + " " +TbMazad1.getText().toString() + "-";
            if (TbMazad2.getText().toString().replace(" ", "").length() > 8)
                message += TbTextMazad2.getText().toString() + " " +TbMazad2.getText().toString() + "-";
            if (TbMazad3.getText().toString().replace(" ", "").length() > 8)
                message += TbTextMazad3.getText().toString() + " " +TbMazad3.getText().toString() + "-";
            if (TbBedehi.getText().toString().replace(" ", "").length() > 8)
                message += TbTextBedehi.getText().toString() + " " +TbBedehi.getText().toString() + "-";
            if (TbTotal.getText().toString().length() > 8) {
                message = message.replace("تومان", "");
                message += TbTextTotal.getText().toString()+ " " + TbTotal.getText().toString() + "-";
            }
            message += "  بدهی در حال حاضر " + TbBedehkar.getText().toString();
            if(checkBoxinfocart.isChecked()==true){
                sql.ReadInformatinFromMember (dbhami.MobileNumber);
                message+= " شماره کارت "+sql.CartBuilding+ " به نام "+sql.BenameCart;
            }

            // ACTION_SEND with type text/plain lets the user pick any app that accepts shared
            // text; this call has no try, so a missing handler raises from the click.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        if (kind == "02") { //     Payamk Kwotah
            message += "  بدهی در حال حاضر " + TbBedehkar.getText().toString();
            if(checkBoxinfocart.isChecked()==true){
                sql.ReadInformatinFromMember (dbhami.MobileNumber);
                message+= " شماره کارت "+sql.CartBuilding+ " به نام "+sql.BenameCart;
            }

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    /**
     * Share dialog built on the same layout as the SMS dialogs, with the hint text replaced to
     * describe sharing through messaging apps; neutral and negative again map to "02" and "01".
     */
    public void dialogShare() {


        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        kind = "02";
                        Detail_Activity.this.messageShare();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        kind = "01";
                        Detail_Activity.this.messageShare();
                        break;
                    default:
                        break;
                }
            }
        };
        view1 = LayoutInflater.from(Detail_Activity.this).inflate(R.layout.dialog_cart, null);
        checkBoxinfocart = (CheckBox) view1.findViewById(R.id.checkBox6);
        TextView textshortsms = (TextView) view1.findViewById(R.id.textView31);
        textshortsms.setText("از این طریق می توان پیام را از طریق اپلیکشن های پیام رسان انتقال داد");

            AlertDialog.Builder builder = new AlertDialog.Builder(Detail_Activity.this);
            builder
                    .setTitle("اشتراک گذاری بدهی")
                    .setView(view1)
                    .setPositiveButton("برگشت", dialogClickListener)
                    .setNeutralButton(" کوتاه", dialogClickListener)
                    .setNegativeButton(" بلند", dialogClickListener)
                    .show();
    }

    /**
     * Shown when the credit is below 5; only the negative button acts, opening a browser page for
     * buying credit, while the positive button just closes the dialog.
     */
    public void Dialogbank() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    case DialogInterface.BUTTON_NEGATIVE:
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://sms-shop.example/"));
                        startActivity(browserIntent);
                        break;
                }
            }
        };
            AlertDialog.Builder builder = new AlertDialog.Builder(Detail_Activity.this);
            builder
                    .setTitle("توجه")
                    .setMessage("میزان پیامک شما کمتر از 5 عدد می باشد - خرید 1000 عدد پیامک به مبلغ 16،000 تومان ")
                    .setPositiveButton("برگشت", dialogClickListener)
                    .setNegativeButton(" خرید پیامک", dialogClickListener)
                    .show();
    }

    /**
     * Maps a character count to a credit cost in bands: each band has a fixed cost, and a count of
     * 0 or of 630 and above matches no band, leaving QtyPayamak at its previous value.
     */
    public void newpayamak(Integer charekter) {
        // Each band has an inclusive lower and exclusive upper bound, so 68 characters costs 1.3
        // and 69 characters moves to the next band at 2.6.
        if (charekter > 0 & charekter < 69) {
            QtyPayamak = 1.3;
        }
        if (charekter >= 69 & charekter < 138) {
            QtyPayamak = 2.6;
        }
        if (charekter >= 138 & charekter < 210) {
            QtyPayamak = 3.9;
        }
        if (charekter >= 210 & charekter < 280) {
            QtyPayamak = 5.2;
        }
        if (charekter >= 280 & charekter < 350) {
            QtyPayamak = 6.5;
        }
        if (charekter >= 350 & charekter < 420) {
            QtyPayamak = 7.8;
        }
        if (charekter >= 420 & charekter < 490) {
            QtyPayamak = 10.1;
        }
        if (charekter >= 490 & charekter < 560) {
            QtyPayamak = 11.4;
        }
        if (charekter >= 560 & charekter < 630) {
            QtyPayamak = 12.7;
        }
    }
    /**
     * Wrapping the base context with CalligraphyContextWrapper lets that library apply its
     * configured fonts to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}

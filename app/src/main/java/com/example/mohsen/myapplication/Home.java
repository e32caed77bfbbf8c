/*
 * Runs the app's home screen. On start it reads the local SQLite INFORMATION table to decide
 * membership, then loads one advertisement row from a remote database on a background thread and
 * shows its text, image and link. A user who is not a member and taps the charge button goes
 * through a chain of steps: register() opens the form, RegisterMyTask looks up the mobile number
 * remotely and sends a code by SMS, ConfirmDialog() takes the code, and ConfirmMyTask checks it
 * and writes the local row. After that, Information() walks through four dialogs that end in
 * Charje_Activity. The dialog fields, the String snapshots and the sql object's ConfirmMember and
 * PassMember fields carry state from one step to the next.
 */
package com.example.mohsen.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.security.SecureRandom;
import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Several fields are written on AsyncTask background threads and read on the UI thread. For
 * example, member is set in ConfirmMyTask.doInBackground and read by the charge button handler.
 */
public class Home extends AppCompatActivity {
    ProgressBar progressBar;
    /**
     * Local SQLite helper. Whether its INFORMATION table has any row is what memberchack() treats
     * as being registered.
     */
    databaseHelper dbhami;
    /**
     * Remote database gateway. The tasks read its ConfirmMember, PassMember and UserNmaeMember
     * fields straight after calling AvabilityMember.
     */
    Sql sql;
    ImageView imageView;
    /**
     * view1 holds the about-us content that the Info button inflates and aboutus() later shows.
     * register() and ConfirmDialog() use local variables with these same names, not these fields.
     */
    View view1,view2;
    TextView textview,tbbuiding;
    /**
     * Each call to register() or ConfirmDialog() points these at newly inflated views.
     * ConfirmMyTask reads name, family, buiding and Confirm, so a register() call must have
     * happened earlier in this activity instance.
     */
    EditText name, family, mobile, buiding, Confirm;
    /**
     * Snapshot of the form input, taken on the UI thread before RegisterMyTask starts. Codeconfirm
     * then holds the code that task generated or reused.
     */
    String Sname, Sfamily, Smobile, Codeconfirm, Sbuiding;
    /**
     * Stays false until memberchack() finds a row or a confirmation succeeds; aboutus() sets it
     * back to false on logout. It decides whether the charge button registers the user or opens
     * Charje_Activity.
     */
    boolean member;
    /**
     * Step index for the Information() walkthrough, running from 0 to 3. Nothing resets it, so
     * after the walkthrough has been finished, a later call in the same instance goes straight to
     * step 3.
     */
    int MessageCount = 0;
    /**
     * getdata() fills spp on a background thread and onPostExecute displays it. It stays null if
     * the query fails or returns no row.
     */
    Spanned sp, spp;
    /**
     * Stays empty until getdata() finds a row. Any failure while Picasso loads it is caught in
     * onPostExecute.
     */
    String imageurl = "";
    /**
     * Link opened when the ad image is tapped. While it is null the tap does nothing.
     */
    String linkimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        progressBar = (ProgressBar) findViewById(R.id.progressBarHome);
        // This lookup must come before memberchack(), which writes the stored building name into
        // this view.
        tbbuiding=(TextView)findViewById(R.id.textViewfamily);
        sql = new Sql();
        // sql and dbhami have to exist before memberchack() and MyTask use them.
        dbhami = new databaseHelper(this);
        view2 = findViewById(R.id.footers);
        // The ad image sits inside the footer layout, so it is looked up through view2.
        imageView = (ImageView) view2.findViewById(R.id.ImageMainadv);
        // Runs on the UI thread, so member is already set before any click handler can read it.
        memberchack();
        // The ad is fetched only when a connection is reported. Otherwise the notice text and
        // image keep their layout defaults.
        if (InternetConnection.checkConnection(Home.this)) {
            new MyTask().execute();
        } else {
            Toast.makeText(getApplicationContext(),"در اتصال به اینترنت مشکلی هست",Toast.LENGTH_SHORT).show();
        }
        Button btnmain = (Button) findViewById(R.id.ButtonMain);
        btnmain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, MainActivity.class);
                startActivity(intent);
            }
        });
        Button Service = (Button) findViewById(R.id.BtnService);
        Service.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Home.this, Servicectivity.class);
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button charje = (Button) findViewById(R.id.btnSharje);
        charje.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both registration and the charge screen need the network. A non-member is sent
                // through the registration dialog instead of the charge activity.
                if (InternetConnection.checkConnection(Home.this)) {
                    if (member == false) {
                        register();
                    } else {
                        Intent intent = new Intent(Home.this, Charje_Activity.class);
                        startActivity(intent);
                    }
                } else {
                    Alert("در اتصال به اینترنت مشکل وجود دارد");
                }
            }
        });
        ImageButton logo = (ImageButton) findViewById(R.id.imageButtonlogo);
        logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InternetConnection.checkConnection(Home.this)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.building-association.example"));
                    startActivity(browserIntent);
                } else {
                    Alert("در اتصال به اینترنت مشکل وجود دارد");
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // linkimage is set only after MyTask has found an ad row, so earlier taps are
                // ignored.
                if (linkimage != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkimage));
                    startActivity(browserIntent);
                }
            }
        });
        ImageButton Info = (ImageButton) findViewById(R.id.imageButton3);
        Info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The about text is built as HTML so that each <br/> renders as a line break in
                // the TextView.
                Spanned spanned = Html.fromHtml("انجمن مدیران ساختمان در سال 1397 در استان تهران به ثبت رسید و محور فعالیت خود را حمایت از مدیران ساختمان در نیل به اهداف و آموزش و ارتقاء فرهنگ اپارتمان نشینی بنا نهاده است و با خدماتی زیر همراه شما میباشد   <br/>" +
                        "1 : برگزاری همایش در سطح مناطق و شهر های استان<br/>" +
                        "2 : چاپ و ارسال نشریه به اعضاء انجمن<br/>" +
                        "3 : تهیه نرم افزار مورد نیاز مورد نیاز ساختمان ها<br/>" +
                        "4 : برگزاری کلاس های آموزشی در ساختمان ها <br/>" +
                        "5 : میانجگری در حل اختلافات  در ساختمان و... ");
                // Stored in the view1 field because aboutus() uses it as its dialog view, so this
                // inflation must come before the call to aboutus().
                view1 = LayoutInflater.from(Home.this).inflate(R.layout.about_us, null);
                TextView inf = (TextView) view1.findViewById(R.id.textView34);
                inf.setText(spanned);
                aboutus();
            }
        });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Runs getdata() off the main thread, then applies its results to the views in onPostExecute
     * on the UI thread.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }
        @Override
        protected String doInBackground(Integer... params) {
            // getdata() swallows its own exceptions, so this task always returns the same
            // completion string.
            getdata();
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            textview = (TextView) findViewById(R.id.textViewnotic);
            // If no row was loaded, spp is null and TextView shows empty text.
            textview.setText(spp);
            try {
                Picasso.with(imageView.getContext())
                        .load(imageurl)
                        .fit()
                        .centerCrop()
                        .into(imageView);
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Looks up the entered mobile number remotely and sends a confirmation code by SMS. The
     * confirm dialog opens afterwards even when ConfirmMember is neither "NO" nor "OK" and no SMS
     * was queued.
     */
    class RegisterMyTask extends AsyncTask<Integer, Integer, String> {
        Api_Sms Sms = new Api_Sms();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);


        }

        @Override
        protected String doInBackground(Integer... params) {
            // date() is called here, before the static DatePersian.FULLDATE is read by the inserts
            // below.
            DatePersian D=new DatePersian();
            D.date();
            // The branches below decide what to do from sql.ConfirmMember and sql.PassMember as
            // they stand after this lookup.
            sql.AvabilityMember(Smobile);
            if (sql.ConfirmMember.equals("NO")) {
                // confirmation code: random four-digit number
                Codeconfirm = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
                // The newly generated code is saved with the new member row. The "OK" branch below
                // resends sql.PassMember instead.
                sql.insertmember(Sname, Sfamily, "", "", Sbuiding, Smobile, Codeconfirm, Smobile, DatePersian.FULLDATE);
                sql.InsertSms(DatePersian.FULLDATE, Smobile, Smobile, "انجمن مدیران ساختمان کد تاییدیه : " + Codeconfirm);
                // The message is first queued through InsertSms; Send_Sms is then called with no
                // arguments.
                Sms.Send_Sms();
            } else if (sql.ConfirmMember.equals("OK")) {
                // For a mobile number that is already known, the stored PassMember is resent
                // instead of generating a new code.
                Codeconfirm = sql.PassMember;
                sql.InsertSms(DatePersian.FULLDATE, Smobile, Smobile, "انجمن مدیران ساختمان کد تاییدیه : " + Codeconfirm);
                Sms.Send_Sms();
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            ConfirmDialog();
            Toast.makeText(getApplicationContext(), "کد تایید برای شما ارسال شد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the entered code against the remote record and, if it matches, saves the member in
     * local SQLite.
     */
    class ConfirmMyTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Integer... params) {
            // The lookup is repeated here instead of reusing RegisterMyTask's result, so the
            // comparison uses the remote state as it is now.
            sql.AvabilityMember(Smobile);
            if (sql.ConfirmMember.equals("OK")) {
                // An exact string comparison: the entered text must equal PassMember character for
                // character, with no trimming.
                if(sql.PassMember.equals(Confirm.getText().toString())) {
                    // Saves the remote UserNmaeMember together with the form fields.
                    // DatePersian.FULLDATE is read as a static without calling date() in this
                    // task.
                    dbhami.insertdata(name.getText().toString(), family.getText().toString(), sql.UserNmaeMember, "1234",
                            buiding.getText().toString(), "OK", DatePersian.FULLDATE);
                    // From now on the charge button opens Charje_Activity, and the next
                    // memberchack() finds this row.
                    member = true;
                }
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Repeats the doInBackground check on the same sql fields, so the message shown
            // matches whether the local row was written.
            if (sql.ConfirmMember.equals("OK") && sql.PassMember.equals(Confirm.getText().toString())) {
                Information();
                // Shows the building name immediately, as memberchack() would on the next start.
                tbbuiding.setText(buiding.getText().toString());
                Toast.makeText(getApplicationContext(), "با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "کد اشتباه بود", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Runs on MyTask's background thread and only sets spp, imageurl and linkimage. Any exception
     * leaves them as they were.
     */
    public void getdata() {
        try {
            int n;
            Random random = new Random();
            final int min = 1;
            final int max = 2;
            // nextInt(2) returns 0 or 1, and adding min gives id 1 or 2; for example, 0 becomes 1.
            n = random.nextInt(max) + min;
            Connection con = sql.connectiondb();
            Statement st = con.createStatement();
            // top(1) limits the result to one row. When no row matches, the loop body never runs
            // and the three fields keep their earlier values.
            ResultSet rs = st.executeQuery("select top(1) * from  Adver where id='" + n + "'");
            while (rs.next()) {
                spp = Html.fromHtml(rs.getString("text"));
                imageurl = rs.getString("image");
                linkimage=rs.getString("link");
            }

            rs.close();
            st.close();

        } catch (Exception ex) {
        }
    }

    /**
     * Membership depends only on whether INFORMATION has at least one row. The first row's column
     * 5 is used as the building label.
     */
    public void memberchack() {
        try {

            SQLiteDatabase db = dbhami.getReadableDatabase();
            Cursor res = db.rawQuery("select * from INFORMATION ", null);
            if (res.moveToNext()) {
                member = true;
                // Column index 5 is shown in the same label that ConfirmMyTask fills from the
                // building field.
                tbbuiding.setText(res.getString(5));
            } else {
                member = false;
            }
            res.close();
            db.close();
        } catch (Exception ex) {
            // Any database error is shown as a toast, and member keeps its previous value.
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores references to the dialog's EditTexts in fields so the later tasks can read them after
     * this method returns.
     */
    public void register() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.search, null);
        mobile = (EditText) view1.findViewById(R.id.tbmobileMAnage);
        name = (EditText) view1.findViewById(R.id.tbnamemanage);
        family = (EditText) view1.findViewById(R.id.tbfamilymanage);
        buiding = (EditText) view1.findViewById(R.id.tbbuiding);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("عضویت").setView(view1)
                .setPositiveButton("ثبت", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The building field must not be empty and the mobile number must have
                            // at least 11 characters. Name and family may be empty. For example,
                            // "0912" is rejected.
                            if (!buiding.getText().toString().equals("") && mobile.getText().toString().length() >= 11) {
                                // Copied into String fields on the UI thread so RegisterMyTask
                                // does not read the views from its worker thread.
                                Smobile = mobile.getText().toString();
                                Sname = name.getText().toString();
                                Sfamily = family.getText().toString();
                                Sbuiding = buiding.getText().toString();
                                new RegisterMyTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "مقادیر موبایل و نام ساختمان نمیتواند خالی باشد", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Replaces the Confirm field with a new input each time, so ConfirmMyTask always reads the
     * most recently shown dialog.
     */
    public void ConfirmDialog() {
        View view2 = LayoutInflater.from(this).inflate(R.layout.confirm_code, null);
        Confirm = (EditText) view2.findViewById(R.id.TbConfirm);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("عضویت در سامانه").setView(view2)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // An empty code is rejected before any network work starts.
                            if (Confirm.getText().toString().equals("")) {
                                Toast.makeText(getApplicationContext(), "مقدار  نمی تواند خالی باشد",Toast.LENGTH_SHORT).show();
                            } else {
                                new ConfirmMyTask().execute();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shows the dialog for the current MessageCount. Each button adds one and calls this method
     * again to show the next step. Only one if-block matches per call because the count does not
     * change inside the call. The step-3 button opens Charje_Activity instead of advancing.
     */
    public void Information() {
        if (MessageCount == 0) {
            sp = Html.fromHtml("سه مرحله اساسی وجود دارد که باید توجه داشته باشید ");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("خوش آمدید").setMessage(sp)
                    .setPositiveButton("مرحله یک", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MessageCount = MessageCount + 1;
                            Information();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        if (MessageCount == 1) {
            sp = Html.fromHtml("1- واحد ها را بطور تمام و کمال تعریف کنید (مساحت - متراژ - تعداد پارکینگ - شارژ ثابت - میزان بدهی ) مهم هستند <br/><br/>اساسی ترین بخش تو محاسبات شارژ اطلاعات درست واحد ها می باشد");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("تعریف اطلاعات واحد ها").setMessage(sp)
                    .setPositiveButton("مرحله دو", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MessageCount = MessageCount + 1;
                            Information();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        if (MessageCount == 2) {
            sp = Html.fromHtml("در این بخش شما می تونید به راحتی شارژ را محاسبه کنید و آن را موقتا ذخیره کنید<br/><br/>اطلاعات محاسبه شده در این بخش نمایشی بوده و فعلا در صورت حساب ساکنین و یا واحد ها درج نمی شود ");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("محاسبه شارژ").setMessage(sp)
                    .setPositiveButton("مرحله سه", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MessageCount = MessageCount + 1;
                            Information();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        if (MessageCount == 3) {
            sp = Html.fromHtml("در این بخش شما می توانید ریز اطلاعات  ماه  محاسبه شده مورد نظر را انتخاب کنید  وآن را در صورت حساب ها اعمال کنید <br/><br/>با انجام این مرحله شما می توانید از طریق ارسال پیامک صورتحساب ها را به ساکنین اعلام کنید ");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("اعلام شارژ").setMessage(sp)
                    .setPositiveButton(" موفق باشید", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intents = new Intent(Home.this, Charje_Activity.class);
                            startActivity(intents);
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    /**
     * All three buttons share one listener that switches on the button constant. The positive
     * button only closes the dialog.
     */
    public void aboutus() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice) {
                switch (choice) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        // Logout: deletes the local member row and clears MobileNumber, so member
                        // becomes false now and memberchack() will also report a non-member.
                        dbhami.DeleteMembe();
                        dbhami.MobileNumber="";
                        member = false;
                        ((TextView) findViewById(R.id.textViewfamily)).setText("");
                        Toast.makeText(getApplicationContext(), "از حساب کاربری خارج شدید", Toast.LENGTH_SHORT).show();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (InternetConnection.checkConnection(Home.this)) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.building-association.example/RegisterNgo.aspx"));
                            startActivity(browserIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "در اتصال به اینترنت مشکلی هست", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Uses the view1 field inflated by the Info handler, so this method relies on that handler
        // having run first.
        alertDialog.setView(view1).setPositiveButton("برگشت", dialogClickListener)
                .setNegativeButton("عضویت", dialogClickListener).setNeutralButton("خروج", dialogClickListener)
                .show();
    }

    /**
     * Shows a short toast; the connectivity checks in the click handlers use it for their
     * messages.
     */
    public void Alert(String Messahe) {
        Toast.makeText(getApplicationContext(), Messahe, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows the details of one item identified by the "Code" intent extra. When the device is online,
 * the Firstload task reads the record through Sql off the main thread. It then copies the fields
 * into the text views and keeps the phone number and email address for the buttons. The call,
 * email and share buttons build intents from that state, so the call and email buttons only have
 * values after Firstload has finished; until then Mobile and Email are null.
 */
package com.example.mohsen.myapplication;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Detail_Task extends AppCompatActivity {
    TextView Title, SubTitle, City, Star, More;
    Button btncopy, btnshare, btnemail;
    String Code, Mobile, Email;
    ImageView imageView;
    Sql sql;
    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detai_task);
        sql = new Sql();
        Title = findViewById(R.id.TbTitleTask);
        SubTitle = findViewById(R.id.TbSubTitleTask);
        City = findViewById(R.id.TbCityTask);
        Star = findViewById(R.id.TbStarTask);
        More = findViewById(R.id.textView32);
        imageView = findViewById(R.id.ImgList);
        btncopy = findViewById(R.id.buttonCopy);
        btnshare = findViewById(R.id.buttonShare);
        btnemail = findViewById(R.id.buttonEmail);
        progressBar=(ProgressBar) findViewById(R.id.progressbar1789);

        // getExtras() returns null when the starting intent has no extras, so whoever starts this
        // screen must always put "Code".
        Code = getIntent().getExtras().getString("Code");

        if (InternetConnection.checkConnection(this))
        {//اگر اینترنت متصل باشد
            new Firstload().execute();
        }
        else
        {//اگر اینترنت قطع باشد
            // When offline only the toast appears: Firstload never runs, so the views keep their
            // layout text and Mobile and Email stay null.
            Toast.makeText(getApplicationContext(), "ارتباط با اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
        }

        btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW on a tel: URI opens the dialer with the stored number; it does not
                // place the call itself. Until Firstload has set Mobile the dialer opens empty.
                callIntent.setData(Uri.parse("tel:" + (Mobile == null ? "" : Mobile)));
                startActivity(callIntent);
            }
        });

        btnemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    // EXTRA_EMAIL expects a String array, so the single address is wrapped in one.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Email});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "انجمن مدیران ساختمان");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // ACTION_SENDTO throws ActivityNotFoundException when no app handles mailto:,
                    // and this toast reports that case.
                    Toast.makeText(getApplicationContext(), "نرم افزار ایمیل روی گوشی شما نصب نیست.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is built from what the views currently show, one value per line
                // with an emoji before each. It therefore carries the record only after Firstload
                // has filled the views; line.separator gives the platform newline.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "#انجمن مدیران ساختمان" + System.getProperty("line.separator") + "\uD83C\uDF0D " + Title.getText().toString() + System.getProperty("line.separator") + "\uD83D\uDCA3 " + SubTitle.getText().toString() + System.getProperty("line.separator") + "\uD83D\uDCCD " + City.getText().toString() + System.getProperty("line.separator") + "\u23F1" + Star.getText().toString() + System.getProperty("line.separator") + "\uD83D\uDEE3 " + More.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator") + "@sample_channel \uD83D\uDC48" + System.getProperty("line.separator"));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated later by
        // setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, which is why only those two touch views.
     */
    class Firstload extends AsyncTask<Integer , Integer , String> {

        @Override
        protected String doInBackground(Integer... integers) {
            try {
                // ReadDataFromShoghl records a failed read in sql.Error, which onPostExecute
                // shows.
                sql.ReadDataFromShoghl(Code);
            }
            catch (Exception e)
            {

            }

            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            Title.setText(sql.TitleTask);
            SubTitle.setText(sql.SubTitle);
            City.setText(sql.CityTask);
            Star.setText(sql.StarTask);
            More.setText(sql.MoreTask);
            // Kept for the call and email button handlers.
            Mobile=sql.MobileTask;Email=sql.EmailTask;
            if (!sql.Error.equals("")) {
                Toast.makeText(getApplicationContext(), sql.Error, Toast.LENGTH_SHORT).show();
            }
            // The image is loaded once the read is done, fitted to the view and center-cropped.
            Picasso.with(imageView.getContext()).load(sql.ImageTask).fit().centerCrop().into(imageView);
        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            sql.Error = "";
        }
    }
}

/*
 * Shows one item passed in through the launching Intent's extras and lets the user share it as
 * plain text. onCreate reads the extras, fills the text and image views, calls loaddataDB to place
 * the date, and then attaches a share handler that builds a message from the same extras. The
 * "KIND" extra, with its spaces removed, picks the variant by its length alone. Lengths of one,
 * two and three characters each have their own date placement and share text. Any other length
 * shows no date, and the share button does nothing.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class More extends AppCompatActivity {
    TextView Text, Link, Large, SubTitle;
    TextView Title1, Code, Date;
    ImageView Image, image1;

    String code;
    String kind;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets the Calligraphy
        // library apply its font settings to the views that setContentView creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);



        // replace(" ", "") removes every space, not only the outer ones, so a KIND of "b b"
        // becomes "bb" and is handled as the two-character kind.
        code = getIntent().getExtras().getString("NAME").replace(" ", "");
        kind = getIntent().getExtras().getString("KIND").replace(" ", "");


        Title1 = (TextView) findViewById(R.id.TbTitlem);
        SubTitle = (TextView) findViewById(R.id.TbSubTitlem);
        Date = (TextView) findViewById(R.id.TbDatem);
        Code = (TextView) findViewById(R.id.TbIdm);
        Text = (TextView) findViewById(R.id.TbMorem);
        Link = (TextView) findViewById(R.id.TbLinkm);
        Large = (TextView) findViewById(R.id.tbLarge);
        Image = (ImageView) findViewById(R.id.ImgListm);
        image1 = (ImageView) findViewById(R.id.ImgLarge);


        Title1.setText(getIntent().getExtras().getString("titlee"));
        SubTitle.setText(getIntent().getExtras().getString("subtitle"));
        Code.setText("کد خبر : " + code);

        String tmpText = getIntent().getExtras().getString("texte");


        // A line break is appended after each occurrence of one fixed label, so once fromHtml
        // renders the body, the value after that label starts on a new line.
        Text.setText(Html.fromHtml(tmpText.replace("فاصله : ","فاصله : <br/>")));

        // Both image views load the same "image" URL. fit() makes Picasso wait until each view has
        // been measured and then scale the picture to that size, and centerCrop fills the view and
        // trims the overflow.
        Picasso.with(Image.getContext()).load(getIntent().getExtras().getString("image")).fit().centerCrop().into(Image);
        Picasso.with(image1.getContext()).load(getIntent().getExtras().getString("image")).fit().centerCrop().into(image1);

        // This has to run after the view lookups above, since it writes into Date, Link and Large.
        loaddataDB();
        /////////////////// Share ////////////////////////


        Button share = (Button) findViewById(R.id.Sharebtn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because only lengths are compared, any one-character kind takes this branch. The
                // three checks cannot overlap, since a string has a single length.
                if (kind.length() == "a".length()) {
                    // The body is read back from the rendered TextView, so its HTML tags are
                    // already gone. It is cut to at most 550 characters and " ..." is always
                    // added: a 1,200-character body sends its first 550 characters, and a
                    // 300-character body sends all of them.
                    String fullText = Text.getText().toString();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "#ساختماندار" +
                                    System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    "✍️ " + getIntent().getExtras().getString("titlee") + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    "◀️ " + fullText.substring(0, Math.min(550, fullText.length())) + " ..." + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    getIntent().getExtras().getString("link") + " ادامه مطلب " + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    "@example_channel \uD83D\uDC48\uD83D\uDC48" + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    getIntent().getExtras().getString("imageshort")
                    );

                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);

                }

                // The two-character kind shares the subtitle extra in place of the body, so
                // nothing is truncated here.
                if (kind.length() == "bb".length()) {


                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "#حوادث_ساختمانی_تهران" +
                                    System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    "✍️ " + getIntent().getExtras().getString("titlee") + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    "◀️ " + getIntent().getExtras().getString("subtitle") + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    getIntent().getExtras().getString("link") + " ادامه مطلب " + System.getProperty("line.separator") + System.getProperty("line.separator") +

                                    "@example_channel \uD83D\uDC48" + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    getIntent().getExtras().getString("imageshort")
                    );

                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }

                // The three-character kind puts single line breaks between its header lines. It
                // appends the full rendered body with no length cap and adds a fixed source line
                // before the closing lines.
                if (kind.length() == "ccc".length()) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "#زمین_لرزه_نگار" +
                                    System.getProperty("line.separator") +
                                    "\uD83C\uDF0D " + getIntent().getExtras().getString("titlee") + System.getProperty("line.separator") +
                                    "\uD83D\uDCA3 " + getIntent().getExtras().getString("subtitle") + System.getProperty("line.separator") +
                                    "\uD83D\uDCCD " + getIntent().getExtras().getString("link") + System.getProperty("line.separator") +
                                    "⏱" + getIntent().getExtras().getString("date") + System.getProperty("line.separator") +
                                    "\uD83D\uDEE3 " + Text.getText().toString() +
                                    System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    "مرکز لرزه نگاری کشوری http://irsc.ut.ac.ir" +
                                    System.getProperty("line.separator") + System.getProperty("line.separator") + "@example_channel \uD83D\uDC48" +
                                    System.getProperty("line.separator") +
                                    System.getProperty("line.separator") +
                                    getIntent().getExtras().getString("imageshort")
                    );

                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }

            }
        });


    }

    /**
     * Reads only the Intent's extras. Kinds of length one and two put the date in Date. Length
     * three puts the date in Large instead and sets a fixed label in Link.
     */
    public void loaddataDB() {

        if (kind.length() == "a".length()) {
            Date.setText(getIntent().getExtras().getString("date"));
        }

        if (kind.length() == "bb".length()) {
            Date.setText(getIntent().getExtras().getString("date"));
        }

        if (kind.length() == "ccc".length()) {
            Link.setText("مرکز لرزه نگاره کشوری");
            Large.setText(getIntent().getExtras().getString("date"));

        }
    }
}

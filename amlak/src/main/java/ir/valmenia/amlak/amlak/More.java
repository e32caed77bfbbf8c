/*
 * Displays one listing, picked by the id in the NAME extra, with call, video, favourite, share and
 * email actions. Half a second after onCreate, isOnline checks the network. If connected,
 * loaddataDB reads the row, fills the labels and stores the fields the buttons read later. The
 * layout is then revealed, and a second later SyncDataSearch runs load, which fetches the row's
 * five photos through Picasso. Both queries run on the main thread over a fresh jTDS connection
 * from connectiondb. Buttons pressed before loaddataDB finishes see null fields.
 */
package ir.valmenia.amlak.amlak;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class More extends AppCompatActivity {
    TextView tbrentkind, tbrooms, tbtabagheh, tbqtytabagheh, tbchapter, tbfacility, tbrahn, tbrent, tbmore, tbcode;
    TextView tbbana, tbzirbana;

    /**
     * Stays null unless the row's shomineh value is longer than 5 characters; the video button
     * does nothing while it is null.
     */
    public String video;
    ImageView ImageFori, Image1, Image2, Image3, Image4;
    databaseHelper mydb;
    /**
     * Filled by loaddataDB and passed both to the favourites table and to the Video screen.
     */
    String Titlefav, pricefav, chapterfav, dateregfave;
    String more;
    /**
     * The listing's raw column values. loaddataDB sets them, and the share and email texts are
     * built from them.
     */
    String code, rentkind, kind, area, chapter, facility, tabagheh, rooms, zirbanae, floors, rahnprice, rentprice;

    RelativeLayout layout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // Kept as a string and bound with setString in both queries against the id column.
        code = getIntent().getExtras().getString("NAME");
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        layout = (RelativeLayout) findViewById(R.id.layoutmain);

        tbrentkind = (TextView) findViewById(R.id.TBRentKind);
        tbbana = (TextView) findViewById(R.id.tbbana);
        tbzirbana = (TextView) findViewById(R.id.tbzirbana);

        tbrooms = (TextView) findViewById(R.id.tbrooms);
        tbtabagheh = (TextView) findViewById(R.id.tbtabagheh);
        tbqtytabagheh = (TextView) findViewById(R.id.TbQtyTabagheh);
        tbchapter = (TextView) findViewById(R.id.tbchapter);
        tbfacility = (TextView) findViewById(R.id.tbfacility);
        tbrahn = (TextView) findViewById(R.id.tbrahn);
        tbrent = (TextView) findViewById(R.id.tbprice);
        tbmore = (TextView) findViewById(R.id.tbmore);
        tbcode = (TextView) findViewById(R.id.tbcode);

        ImageFori = (ImageView) findViewById(R.id.ImageForis);
        Image1 = (ImageView) findViewById(R.id.Image1);
        Image2 = (ImageView) findViewById(R.id.image2);
        Image3 = (ImageView) findViewById(R.id.image3);
        Image4 = (ImageView) findViewById(R.id.image4);

        mydb = new databaseHelper(this);
        // Start at "0" so the Long.parseLong calls in share have a number to parse until
        // loaddataDB replaces them with the row's values.
        rahnprice = "0";
        rentprice = "0";
        // Both postDelayed runnables run on the main looper, so the 500 ms step finishes
        // loaddataDB before the layout is shown. SyncDataSearch starts 1000 ms after that.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // loads the listing details when a network is available
                isOnline();
                // Reached whether or not the network check passed, so without a connection the
                // layout shows with empty labels.
                progressBar.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.VISIBLE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new SyncDataSearch().execute();
                    }
                }, 1000);
            }
        }, 500);

        Button btncall = (Button) findViewById(R.id.callbtn);
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the number filled in rather than placing the call, so no
                // call permission is needed.
                String phone = "05100000000";
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(phoneIntent);
            }
        });
        ImageView videobtn = (ImageView) findViewById(R.id.imageView4);
        videobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video == null) {
                    return;
                }
                // A link that contains "mp4" goes to the in-app Video screen with the title and a
                // caption built from the price, area and registration date. Any other link goes to
                // whatever app handles ACTION_VIEW for that URI.
                if (video.contains("mp4")) {
                    Intent intent = new Intent(getBaseContext(), Video.class);
                    intent.putExtra("VIDEOLINK", video);
                    intent.putExtra("TITLELINK", Titlefav);
                    intent.putExtra("TEXTLINK", pricefav + " محدوده : " + chapterfav + " تاریخ ثبت فایل :"+dateregfave);
                    startActivity(intent);
                }else {
                    Uri uri = Uri.parse(video);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        Button add = (Button) findViewById(R.id.addbtn);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from the insert, including from null fields, is shown as a
                    // toast instead of closing the screen.
                    AddData(Titlefav, pricefav, chapterfav, dateregfave, code);
                } catch (Exception ex) {
                    Toast toast = Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        Button share = (Button) findViewById(R.id.sharebtn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rentkind is set only when loaddataDB found the row, so a null value means there
                // is nothing to share yet.
                if (rentkind == null) {
                    return;
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                //حالت فروش
                if ((rentkind.length() == 4 || rentkind.length() == 8)) {
                    // A rentkind of 4 or 8 characters uses the sale labels, with a price and a
                    // per-metre figure. Both prices are parsed as longs and grouped with "%,d".
                    // Spaces in rentkind become underscores so it works as a hashtag.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "#" + rentkind.replace(" ", "_") + "_" + kind
                            + System.getProperty("line.separator")
                            + "بنا : " + area + " متر "
                            + System.getProperty("line.separator")
                            + "زمین : " + zirbanae + " متر "
                            + System.getProperty("line.separator")
                            + "خواب : " + rooms
                            + System.getProperty("line.separator")
                            + "طبقه : " + tabagheh
                            + System.getProperty("line.separator")
                            + "تعداد طبقه : " + floors
                            + System.getProperty("line.separator")
                            + "محدوده : " + chapter
                            + System.getProperty("line.separator")
                            + "امکانات : " + facility
                            + System.getProperty("line.separator")
                            + "قیمت : " + String.format("%,d", Long.parseLong(rahnprice)) + " تومان"
                            + System.getProperty("line.separator")
                            + "متری : " + String.format("%,d", Long.parseLong(rentprice)) + " تومان"
                            + System.getProperty("line.separator")
                            + "توضیحات : " + more
                            + System.getProperty("line.separator")
                            + "کد ملک: " + code
                            + System.getProperty("line.separator")
                            + System.getProperty("line.separator")
                            + "کانال تلگرام  : "
                            + System.getProperty("line.separator")
                            + "http://t.me/examplechannel"
                            + System.getProperty("line.separator")
                            + System.getProperty("line.separator")
                            + "09000000000");
                }else {
                    // Any other rentkind uses the rent labels, with a deposit and a rent. It joins
                    // rentkind and kind with a space instead of an underscore.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "#" + rentkind.replace(" ", "_") + " " + kind
                            + System.getProperty("line.separator")
                            + "بنا : " + area + " متر "
                            + System.getProperty("line.separator")
                            + "زمین : " + zirbanae + " متر "
                            + System.getProperty("line.separator")
                            + "خواب : " + rooms
                            + System.getProperty("line.separator")
                            + "طبقه : " + tabagheh
                            + System.getProperty("line.separator")
                            + "تعداد طبقه : " + floors
                            + System.getProperty("line.separator")
                            + "محدوده : " + chapter
                            + System.getProperty("line.separator")
                            + "امکانات : " + facility
                            + System.getProperty("line.separator")
                            + "رهن : " + String.format("%,d", Long.parseLong(rahnprice)) + " تومان"
                            + System.getProperty("line.separator")
                            + "اجاره : " + String.format("%,d", Long.parseLong(rentprice)) + " تومان"
                            + System.getProperty("line.separator")
                            + "توضیحات : " + more
                            + System.getProperty("line.separator")
                            + "کد ملک: " + code
                            + System.getProperty("line.separator")
                            + System.getProperty("line.separator")
                            + "کانال تلگرام  : "
                            + System.getProperty("line.separator")
                            + "http://t.me/examplechannel"
                            + System.getProperty("line.separator")
                            + System.getProperty("line.separator")
                            + "09000000000");
                }
                // The plain-text type lets the system offer any app that accepts shared text.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        Button email = (Button) findViewById(R.id.emailbtn);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulls here print as "null" in the subject, since the email button has no guard
                // for a row that has not loaded.
                String subject = "درباره "+rentkind + " "+ kind+ area + "متر کد"+code+ " " + chapter ;
                String body = "سلام";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Subject and body are URI-encoded so spaces and non-Latin text survive inside the
                // mailto query string.
                Uri data = Uri.parse("mailto:" + "contact@mail.example"
                        + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body));
                intent.setData(data);
                startActivity(intent);
            }
        });

    }
    /**
     * Runs a second copy of the id query only to get the photo URLs from the qtyphone, four, five,
     * six and seven columns. Picasso loads each one into its ImageView. All errors, including a
     * null connection, are dropped silently, and the finally block closes the connection.
     */
    public void load() {
        Connection con = connectiondb();
        try {
            String selectTableQuery = "select * from capicity  where id = ?";
            PreparedStatement statement = con.prepareStatement(selectTableQuery);
            statement.setString(1, code);
            ResultSet rs = statement.executeQuery();
            if (rs.next()) {

                // Only a successful load of this first image raises the custom toast; a failed
                // load shows nothing.
                Picasso.with(ImageFori.getContext())
                        .load(rs.getString("qtyphone"))
                        .into(ImageFori, new com.squareup.picasso.Callback() {

                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSuccess() {
                                toast("فروشنده این فایل درخواست فروش فوری را دارد");
                            }
                        });
                Picasso.with(Image1.getContext())
                        .load(rs.getString("four"))
                        .into(Image1, new com.squareup.picasso.Callback() {

                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                Picasso.with(Image2.getContext())
                        .load(rs.getString("five"))
                        .into(Image2, new com.squareup.picasso.Callback() {

                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                Picasso.with(Image3.getContext())
                        .load(rs.getString("six"))
                        .into(Image3, new com.squareup.picasso.Callback() {

                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                Picasso.with(Image4.getContext())
                        .load(rs.getString("seven"))
                        .into(Image4, new com.squareup.picasso.Callback() {

                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
            }
            // Closing here is skipped when the query throws; the finally block still closes the
            // connection.
            rs.close();
            statement.close();
        } catch (Exception e){
        } finally {
            try {
                if (con != null) con.close();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Builds the toast from the R.layout.toast view instead of the default style, so the message
     * can use that layout's look.
     */
    public void toast(String txt) {
        Toast toast = new Toast(getApplicationContext());
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.toast, null);
        TextView textView = (TextView) view.findViewById(R.id.idtextToast);
        textView.setText(txt);
        toast.setView(view);
        // Centred horizontally at the bottom, raised 200 pixels.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 200);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }
    /**
     * Returns false in every case; its effect is to call loaddataDB when an active network is
     * connected or connecting, or else to show a toast.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            loaddataDB();
        }else {
            Toast toast = Toast.makeText(getApplicationContext(), "اتصال به اینترنت برقرار نیست", Toast.LENGTH_SHORT);
            toast.show();
        }
        return false;
    }

    /**
     * Unlike the copy in MainActivity, this one shows the exception message as a toast before
     * returning null. The callers then fail at prepareStatement and land in their own catch.
     */
    public Connection connectiondb() {
        Connection connn = null;
        try {
            // allows the database connection to run on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
            connn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + System.getProperty("db.host", "203.0.113.10") + ";databaseName=exampledb;user=DB_USER;password=DB_PASSWORD;");
        } catch (Exception ex) {
            Toast toast = Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        }
        return connn;
    }
    /**
     * Reads the row for code and copies its columns into the fields that share, email, video and
     * favourites use, then sets every label. When no row matches, every field keeps its previous
     * value and nothing is shown. Any exception, including a price that does not parse, is shown
     * as a toast and stops the remaining updates.
     */
    public void loaddataDB() {
        Connection con = connectiondb();
        try {
            String selectTableQuery = "select * from capicity  where id = ?";
            PreparedStatement statement = con.prepareStatement(selectTableQuery);
            statement.setString(1, code);
            ResultSet rs = statement.executeQuery();
            if (rs.next()) {
                rentkind = rs.getString("rentkind");
                kind = rs.getString("melkkind");
                area = rs.getString("area");
                zirbanae = rs.getString("zirbanae");
                chapter = rs.getString("chapter");
                tabagheh = rs.getString("tabagheh");
                rooms = rs.getString("rooms");
                floors = rs.getString("floors");
                rahnprice = rs.getString("rahnprice");
                rentprice = rs.getString("rentprice");
                facility = rs.getString("facility");
                more = rs.getString("tozihat");
                tbrentkind.setText(rentkind + " _ " + kind);
                tbbana.setText("بنا : " + area + " متر");
                tbzirbana.setText("زمین : " + zirbanae + " متر");
                tbrooms.setText("خواب : " + rooms);
                tbtabagheh.setText("طبقه : " + tabagheh);
                tbqtytabagheh.setText("تعداد طبقه : " + floors);
                tbchapter.setText( "محدوده : " + chapter);
                tbfacility.setText( "امکانات : " + facility);
                //خرید و فروش

                if ((rentkind.length() == 4 || rentkind.length() == 8)) {

                // Sale labels: the rahnprice column is shown as the price and rentprice as the
                // per-metre figure.
                tbrahn.setText("قیمت : " +  String.format("%,d", Long.parseLong(rahnprice)) + " تومان");
                tbrent.setText("متری : " +  String.format("%,d", Long.parseLong(rentprice)) + " تومان");
                }
                else {
                    // Rent labels: the same two columns are shown as deposit and rent.
                    tbrahn.setText("رهن : " +  String.format("%,d", Long.parseLong(rahnprice)) + " تومان");
                tbrent.setText("اجاره : " +  String.format("%,d", Long.parseLong(rentprice)) + " تومان");
                }

                tbmore.setText("توضیحات : " + more);
                tbcode.setText("کد ملک : " + code);
                // Favourites always label rahnprice as the price, whichever branch was taken
                // above.
                Titlefav = rentkind + " " + kind + " " + area + " متر";
                pricefav = "قیمت  : " +  String.format("%,d", Long.parseLong(rahnprice)) + " تومان";
                chapterfav = chapter;
                dateregfave = rs.getString("datereg");
                ImageView videobtn = (ImageView) findViewById(R.id.imageView4);
                // A null or short shomineh value keeps the plain icon and leaves video null. Only
                // values longer than 5 characters are kept as the video link.
                if (rs.getString("shomineh") == null) {
                    videobtn.setImageResource(R.mipmap.sab);
                } else if (rs.getString("shomineh").length() > 5) {
                    video = rs.getString("shomineh");
                    videobtn.setImageResource(R.mipmap.video);
                } else {
                    videobtn.setImageResource(R.mipmap.sab);
                }
                // This check runs after the labels are set, so an empty rentkind still fills the
                // screen and then adds a toast.
                if(rentkind.length() == 0){
                    Toast.makeText(getApplicationContext(), "احتمالا این فایل حذف شده است", Toast.LENGTH_SHORT).show();
                }
            }
            rs.close();
            statement.close();
        } catch (Exception ex) {
            Toast toast = Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT);
            toast.show();
        } finally {
            try {
                if (con != null) con.close();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Shows a short toast with the boolean result of the favourites insert.
     */
    public void AddData(String TITLE, String PRICE, String CHAPTER, String DATEREG, String CODE) {
        boolean insertData = mydb.addDtat(TITLE, PRICE, CHAPTER, DATEREG, CODE);
        if (insertData == true) {
            Toast.makeText(this, "اضافه شد", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Draws a green background, then a 200x200 alpha-only bitmap filled opaque. Text is drawn into
     * it with SRC mode and alpha 0, which writes transparent pixels where the text goes.
     */
    private static class SampleView extends View {
        public SampleView(Context context) {
            super(context);
            setFocusable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Paint paint = new Paint();
            canvas.drawColor(Color.GREEN);

            Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ALPHA_8);
            Canvas c = new Canvas(b);
            c.drawRect(0, 0, 200, 200, paint);

            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC));
            paint.setTextSize(40);
            paint.setTextScaleX(1);
            paint.setAlpha(0);
            paint.setAntiAlias(true);
            c.drawText("Your text", 30, 40, paint);

            // setColor also resets alpha to 255. An ALPHA_8 bitmap is drawn in the paint's colour,
            // so this gives a red square whose text-shaped hole shows the green.
            paint.setColor(Color.RED);
            canvas.drawBitmap(b, 10, 10, paint);
        }
    }
    /**
     * Used only to order the work around a spinner: onPreExecute shows it, doInBackground does
     * nothing, and onPostExecute runs load on the main thread before hiding it again.
     */
    private class SyncDataSearch extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            load();
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}

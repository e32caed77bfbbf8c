/*
 * Shows the favourites stored in the SQLite table faviort as a RecyclerView list, newest id first.
 * Tapping a row highlights it, remembers its reference code and row id, and opens a dialog. The
 * details button opens More with that code. The delete button removes the row by id, rebuilds the
 * adapter from a fresh query and restores the scroll position. The list field is shared by the
 * loader and the delete path, so it is cleared before each reload.
 */
package ir.valmenia.amlak.amlak;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Faveiort extends AppCompatActivity {
    /**
     * The adapter is built from this list, and obtenerconectiondb appends to this same list and
     * returns it.
     */
    List<CantanteModeloFav> cantantelistafave = new ArrayList<>();
    private RecyclerView recyclerViewcantante;
    private RecyeclerViewAdaptadorFav adaptadorcantante;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar progressBar;
    databaseHelper mydb;
    private Parcelable recyclerViewState;





    /**
     * Set on each tap and read later by the dialog callbacks, so a newer tap overwrites the values
     * from an older one.
     */
    String code;
    String rowId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_fave);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mydb = new databaseHelper(this);

        /*--------------------------------------------*/
        cantantelistafave = new ArrayList<>();
        recyclerViewcantante = (RecyclerView) findViewById(R.id.recyclerCantacte);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewcantante.setLayoutManager(mLayoutManager);
        // The query runs on the main thread before the adapter is attached, so the list is already
        // filled when it first draws.
        adaptadorcantante = new RecyeclerViewAdaptadorFav(obtenerconectiondb());
        recyclerViewcantante.setAdapter(adaptadorcantante);
        final Handler handler = new Handler();
        // The bar is hidden after a fixed 500 ms and is not tied to when the load finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);

            }
        }, 500);



        /*Click infoooooo*/
        recyclerViewcantante.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped row turns green. Only the details path sets it back to white;
                        // the delete path reloads the list instead.
                        final LinearLayout Linerlayout = (LinearLayout) recyclerViewcantante.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lainerbackfav);                          Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                        // The code and row id are taken from the text in the row's views, not from
                        // the list item. Deletion and the details screen therefore act on whatever
                        // those views show.
                        code = ((TextView)recyclerViewcantante.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.idRefrence)).getText().toString();
                        rowId = ((TextView) recyclerViewcantante.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tbid)).getText().toString();

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Faveiort.this);
                        alertDialog.setTitle("انتخاب کنید !");
                        alertDialog.setPositiveButton("جزئیات", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.VISIBLE);
                                // The 200 ms delay lets the progress bar show before More starts.
                                // More gets the code under the key "NAME".
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressBar.setVisibility(View.INVISIBLE);
                                        Linerlayout.setBackgroundColor(getResources().getColor(R.color.colorWhaite));
                                        Intent intent = new Intent(getBaseContext(), More.class);
                                        intent.putExtra("NAME", code);
                                        startActivity(intent);
                                    }
                                }, 200);
                            }
                        });
                        alertDialog.setNegativeButton("حذف", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        /*keep the list's scroll position across the reload*/
                                        recyclerViewState = recyclerViewcantante.getLayoutManager().onSaveInstanceState();
                                        view.setBackgroundColor(Color.WHITE);
                                        SQLiteDatabase db = mydb.getWritableDatabase();
                                        // rowId is bound as a parameter; it is the text of the
                                        // tbid view, so deletion matches whatever that view shows.
                                        db.execSQL("DELETE FROM  faviort WHERE id=?", new Object[]{rowId});
                                        db.close();
                                        // Without clearing, the reload would append the remaining
                                        // rows after the old ones and show every row twice.
                                        cantantelistafave.clear();
                                        // A new adapter replaces the old one instead of notifying
                                        // it, which resets the scroll position; the next line
                                        // restores it.
                                        adaptadorcantante = new RecyeclerViewAdaptadorFav(obtenerconectiondb());
                                        recyclerViewcantante.setAdapter(adaptadorcantante);
                                        recyclerViewcantante.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                                        progressBar.setVisibility(View.INVISIBLE);

                                    }
                                }, 200);
                            }
                        });
                        alertDialog.show();


                    }
                }));   //---> recycler

    }
            /*databaseeee FAVE*/

    public List<CantanteModeloFav> obtenerconectiondb() {
        try {

            // Sorting by id descending puts the most recently added favourites first, assuming ids
            // grow as rows are inserted.
            String selectQuery = "SELECT  * FROM faviort Order by id desc";
            SQLiteDatabase db = mydb.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                // The column order here is used positionally: for example, column 0, the id,
                // becomes tbid, and that is the value the delete path matches on.
                cantantelistafave.add(new CantanteModeloFav(

                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(5),
                        cursor.getString(0),
                        cursor.getString(4)
                ));
            }
            cursor.close();


        } catch (Exception ex) {
            // On a failure, the message is shown as a toast and the method returns whatever rows
            // were added before the error.
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return cantantelistafave;
    }
}

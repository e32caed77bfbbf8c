/*
 * Gives an Android app direct access to a SQL Server database through the jTDS JDBC driver,
 * covering members, units (infovahed), ledger rows (sabt), per-period charge rows (charje),
 * payments, tickets, SMS reports and a few lookup tables. Each method gets its connection from
 * connectiondb, which reuses one open connection per instance, then prepares, binds, executes and
 * closes its statements. Apart from connectiondb, no method returns a value: read methods copy
 * column values into public static fields that every instance shares and that hold their last
 * values until the next read. Failures are caught inside the methods and, in all but
 * ReadFromInfoVahedForShowAlert, recorded as text in the static Error field. Balance changes read
 * the current sandogh or payment text, compute the new number in Java and write it back as a
 * string.
 */
package com.example.mohsen.myapplication;

import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Callers create an instance, call a write or read method, then check Error and take results from
 * the static fields. Because those fields are static, reads made through different instances at
 * the same time overwrite one another's values.
 */
public class Sql {

    /**
     * Result fields filled by the read methods, one group per method; for example, ReadChrjeTable
     * fills the amounts and Text* labels, and ReadInformatinFromMember fills the building fields.
     * Most read methods leave these unchanged when no row matches, so a value can belong to an
     * earlier call. AvaMonthcharjr starts as "False" and is set only by
     * ChackStartMonthAvabilityInChrjeTabel.
     */
    public  static String CountorAb,
            CountorBargh,
            CountorGaz,
            NameBuilding,
            AddressBuilding,
            CartBuilding,
            AvaPayamak,
            ClosedMember,
            BenameCart,
            PassMember,
            Total,StartMonth,DoneMonth,
            AvaMonthcharjr="False",
            UserNmaeMember,
            ConfirmMember,
            Countvahedha,BedhiVAhed,
            Ab,Bargh,Gaz,TextGaz, TextBargh,TextMazad3,TextBedehi, Textcharje, Textab,Ssandogh,Bedehi,Mazad3,CharjeFix,
            Mazad1,TextMazad1,
            Mazad2,TextMazad2,
            SBestankarint,
            NameVahed,MobileVahed,MobileHelp,
            MobileMalek,
            TicketSubjt,TicketBody,
            hazinehStringFull,babatEditHazineh,PriceEdite,
            BedehiVahed,FixCharje,Stringalert,
            TitleTask,SubTitle,CityTask,StarTask,
            ImageTask,MoreTask,MobileTask,EmailTask,PhoneTask,
            KindTask,QtyPople,QtyArea,QtyParking,QtyAllPepol,QtyAllArea,QtyAllparking,QtyAllVahed;



    /**
     * kind receives the kindid of the sabt row loaded by deletesabt and decides which balance
     * reversal runs. Error holds the toString of the last caught exception; it starts empty and
     * nothing in this class sets it back to empty, so a caller wanting per-call status would have
     * to clear it before the call.
     */
    public static  String  kind,Error="";
    /**
     * Per-instance unit details: ReadFirstUnitInfo fills the first seven, ReadSecondUnitInfo the
     * next seven, and ReadMaxIdInfoVahed sets MaxIdInfoVahed. They are package-visible and are
     * read from the same instance that ran the query.
     */
    String no_vahed,saken_vahed,mobile_vahed,erea_vahed,tedad_vahed,parking_vahed,chrje_vahed,
            ab_vahed,bargh_vahed,gaz_vahed,phone_vahed,owner_vahed,scondmobile_vahed,moreinfo_vahed,
            MaxIdInfoVahed;
    /**
     * Id of the last sabt row shown by ReadFullDataFromSabtKindHazineh, null until a row is found;
     * passing it back as top fetches the next older row.
     */
    Integer topidsabt;

    /** This object's one connection, opened again only after it has been closed. */
    Connection connect;

    /**
     * Returns this instance's open connection, opening one when there is none or it was closed.
     * The StrictMode policy is relaxed on the calling thread on every call, so Android does not
     * reject the network I/O that JDBC does on that thread. On failure Error gets the exception
     * text and the current field value is returned, which is null on a first failed attempt; the
     * caller then fails inside its own try, and Error is overwritten with that
     * NullPointerException.
     */
    public Connection connectiondb()
    {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            if (connect != null && !connect.isClosed()) return connect;
            // Loading the jTDS class registers it with DriverManager, so the jdbc:jtds URL below
            // can be resolved.
            Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();

            // The host comes from the db.host system property, falling back to a default name; the
            // database name and login follow as jTDS properties.
            connect = DriverManager.getConnection("jdbc:jtds:sqlserver://"+System.getProperty("db.host", "db.example")+";"+"databaseName=app_db;user=app_user;"+"password=YOUR_DB_PASSWORD;");
        }
        catch (Exception e)
        { Error = e.toString(); }
        return connect ;
    }
    public void insertmember(String name,String family,String statusjari,String expire,String aparteman,String username,String password,String mobile,String datenow)
    {
        try{



            PreparedStatement pst=connectiondb().prepareStatement("insert into member(name,family,kind,mahjari,statusjari,expire,bedehiaval,aparteman,bedehitransfer,username,password,sandogh,payamak,mobile,datereg,confirm,fixmem) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            pst.setString(1,name);
            pst.setString(2,family);
            pst.setString(3,"modir");
            pst.setString(4,"0");
            pst.setString(5,statusjari);
            pst.setString(6,expire);
            pst.setString(7,"NO");
            pst.setString(8,aparteman);
            pst.setString(9,"NO");
            pst.setString(10,username);
            pst.setString(11,password);
            pst.setString(12,"0");
            pst.setString(13,"60");
            pst.setString(14,username);
            pst.setString(15,datenow);
            pst.setString(16,"OK");
            pst.setString(17,"NO");
            pst.executeUpdate();
            pst.close();


        }
        catch(Exception ex)
        {
            Error = ex.toString();
        }
    }

    /**
     * Appends one sabt row with every column taken as given. kindid is what deletesabt later
     * branches on ("ax" or "bx"), and price must parse as an int for deletesabt and
     * ReadFullDataFromSabtKindHazineh to handle the row.
     */
    public void insertsabt(String kind,String kindid,String babat,String babatid,String price,String codeaddress,String datereg,String block,String vahed,String mandeh)
    {

            try{



                PreparedStatement pst=connectiondb().prepareStatement("insert into sabt (kind,kindid,babat,babatid,price,codeaddress,datereg,block,vahed,mandeh) values (?,?,?,?,?,?,?,?,?,?)");

                pst.setString(1,kind);
                pst.setString(2,kindid);
                pst.setString(3,babat);
                pst.setString(4,babatid);
                pst.setString(5,price);
                pst.setString(6,codeaddress);
                pst.setString(7,datereg);
                pst.setString(8,block);
                pst.setString(9,vahed);
                pst.setString(10,mandeh);
                pst.executeUpdate();
                pst.close();


            }
            catch(Exception ex)
            {
                Error = ex.toString();
            }
        }

    /**
     * Adds one payment row with UserName stored as codeaddress. The binding order differs from the
     * parameter order: price, dateno and sal fill price, datereg and sal.
     */
    public void  createcharge(String UserName, String price, String sal, String dateno) {



        try{

            PreparedStatement pst=connectiondb().prepareStatement("insert into payment (codeaddress,price,datereg,sal) VALUES (?,?,?,?)");
            pst.setString(1,UserName);
            pst.setString(2,price);
            pst.setString(3,dateno);
            pst.setString(4,sal);
            pst.executeUpdate();
            pst.close();
        }
        catch(Exception ex){
            Error = ex.toString();
        }



    }

    /**
     * Creates a unit row under the member named by UserName, stored as codeaddress. bolok is
     * always "1", and bedehkar becomes the unit's starting payment value, which later arithmetic
     * parses as an int.
     */
    public void   InsertUnit(String vahed, String name, String mobile, String masahat, String tedad, String parking, String charje, String UserName, String bedehkar) {
        try{

            PreparedStatement pst=connectiondb().prepareStatement("insert into infovahed (vahed,name,mobile,masahat,tedad,parking,charje,codeaddress,bolok,payment) VALUES (?,?,?,?,?,?,?,?,?,?) ");
            pst.setString(1,vahed);
            pst.setString(2,name);
            pst.setString(3,mobile);
            pst.setString(4,masahat);
            pst.setString(5,tedad);
            pst.setString(6,parking);
            pst.setString(7,charje);
            pst.setString(8,UserName);
            pst.setString(9,"1");
            pst.setString(10,bedehkar);
            pst.executeUpdate();
            pst.close();
        }

        catch(Exception ex)
        {
            Error = ex.toString();

        }
    }

    /**
     * Opens a ticket row in contactus with kind "modir", opeen "open", confirms "wait" and status
     * set to a fixed label text, the same text that ResponceToTiket writes.
     */
    public void IsertTiket(String Subjet,String Bodytext,String username,String datereg) {


        try{

        PreparedStatement pst=connectiondb().prepareStatement("insert into contactus (subject,text,username,kind,opeen,datereg,confirms,status) VALUES (?,?,?,?,?,?,?,?)");
        pst.setString(1,Subjet);
        pst.setString(2,Bodytext);
        pst.setString(3,username);
        pst.setString(4,"modir");
        pst.setString(5,"open");
            pst.setString(6,datereg);
        pst.setString(7,"wait");
        pst.setString(8,"کاربر");
        pst.executeUpdate();
        pst.close();


        }
        catch (Exception ex)
         {
        Error = ex.toString();



        }

    }

    /**
     * Adds an SMS report row with smssend "NO"; nothing in this class changes that flag.
     */
    public void InsertSms(String datereg, String mobile, String username,String text) {


        try{

        PreparedStatement pst=connectiondb().prepareStatement("insert into Sms_report (datereg,mobile,username,text,smssend) VALUES (?,?,?,?,?)");
        pst.setString(1,datereg);
        pst.setString(2,mobile);
        pst.setString(3,username);
        pst.setString(4,text);
        pst.setString(5,"NO");
        pst.executeUpdate();
        pst.close();

        }

        catch(Exception ex){

            Error = ex.toString();

        }

    }

    /**
     * Creates the empty charge row for one unit and period: every amount and the total are "0",
     * each amount gets a fixed label text, and vahed stays empty until UpdateCharjeTable fills it.
     * nobat is split by position, with characters 0–3 going to sal and characters 4–5 going to
     * mah, so a code such as 123456 gives sal 1234 and mah 56. A nobat shorter than six characters
     * throws StringIndexOutOfBoundsException during binding, before the insert runs, and only
     * Error records it.
     */
    public void InserCharjenewmonth(String codeaddress,String vahedid,String nobat) {

        try{

            PreparedStatement pst=connectiondb().prepareStatement("insert into charje (vahed,vahedid,abab,textab,bargh,textbargh,gaz,textgaz,sharje1,textsharje1,mazad1,textmazad1,mazad2,textmazad2,bedehi,textbedehi,mah,sal,codeaddress,total,nobat,mazad3,textmazad3) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            pst.setString(1,"");
            pst.setString(2,vahedid);
            pst.setString(3,"0");
            pst.setString(4,"آب مشترک");
            pst.setString(5,"0");
            pst.setString(6,"برق مشترک");
            pst.setString(7,"0");
            pst.setString(8,"گاز مشترک");
            pst.setString(9,"0");
            pst.setString(10,"شارژ ثابت");
            pst.setString(11,"0");
            pst.setString(12,"هزینه مازاد1");
            pst.setString(13,"0");
            pst.setString(14,"هزینه مازاد2");
            pst.setString(15,"0");
            pst.setString(16,"بدهی دوره قبل");
            pst.setString(17,nobat.substring(4,6));
            pst.setString(18,nobat.substring(0,4));
            pst.setString(19,codeaddress);
            pst.setString(20,"0");
            pst.setString(21,nobat);
            pst.setString(22,"0");
            pst.setString(23,"هزینه مازاد3");
            pst.executeUpdate();
            pst.close();



        }
        catch(Exception ex)
        {
            Error = ex.toString();
        }


       }
    /**
     * Moves price from a unit's payment value into the member's sandogh using two reads and two
     * updates. With sandogh 500, payment 200 and price 150, sandogh becomes 650 and payment
     * becomes 50; bedehitransfer is also set to "no". A missing row leaves its read value at 0,
     * and the matching update then changes no rows. A null or non-numeric stored value makes
     * parseInt throw before either update, so nothing is written and Error is set.
     */
    public void updatesandogh(String Username, Integer price, String codevahed) {


        try {


            Integer sandogh=0,MemberBedehi=0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select sandogh from member where username=?");
            st.setString(1, Username);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {


                sandogh = Integer.parseInt(rs.getString("sandogh"));

            }
            rs.close();

            PreparedStatement stPayment = conn.prepareStatement("select payment from infovahed where id=?");
            stPayment.setString(1, codevahed);
            ResultSet res = stPayment.executeQuery();
            while (res.next()) {

                MemberBedehi=Integer.parseInt(res.getString("payment"));
            }
            res.close();
            stPayment.close();
            st.close();
            // Each update commits on its own under JDBC's default auto-commit, so if the infovahed
            // update fails, the sandogh change made here stays in place.
            PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=?, bedehitransfer=? where username=?");
            pst.setString(1,String.valueOf(sandogh+price));
            pst.setString(2,"no");
            pst.setString(3,Username);
            pst.executeUpdate();
            pst.close();

            PreparedStatement pstm =connectiondb().prepareStatement(" update infovahed set payment=? where id=?");
            pstm.setString(1,String.valueOf(MemberBedehi-price));
            pstm.setString(2,codevahed);
            pstm.executeUpdate();
            pstm.close();

        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }

    }
    /**
     * Subtracts price from the member's sandogh, computed in Java from the value just read:
     * sandogh 500 with price 120 is written as 380, and a negative price raises it instead. If no
     * member row matches, the update changes no rows.
     */
    public void UpDateSandoghAsNewCost(String Username, Integer price) {

        try {


            Integer sandogh=0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select sandogh from member where username=?");
            st.setString(1, Username);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {


                sandogh = Integer.parseInt(rs.getString("sandogh"));

            }
            rs.close();
            st.close();

            PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=? where username=?");
            pst.setString(1,String.valueOf(sandogh-price));
            pst.setString(2,Username);
            pst.executeUpdate();
            pst.close();
        }

        catch (Exception ex)
        {
            Error = ex.toString();
        }


    }
    /**
     * Adds price to sandogh, the opposite of UpDateSandoghAsNewCost: 380 with price 120 becomes
     * 500. A non-numeric stored sandogh stops it before the update.
     */
    public void UpDateSandoghAsEditCost(String Username, Integer price) {

        try {


            Integer sandogh=0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select sandogh from member where username=?");
            st.setString(1, Username);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {


                sandogh = Integer.parseInt(rs.getString("sandogh"));

            }
            rs.close();
            st.close();

            PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=? where username=?");
            pst.setString(1,String.valueOf(sandogh+price));
            pst.setString(2,Username);
            pst.executeUpdate();
            pst.close();
        }

        catch (Exception ex)
        {
            Error = ex.toString();
        }


    }
    /**
     * Subtracts price from sandogh, the opposite of UpdateSandoghNewDaramadSayer; with sandogh 700
     * and price 200 the stored value becomes 500.
     */
    public void UpDateSandoghAsEditDaramadsayer(String Username, Integer price) {

        try {


            Integer sandogh=0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select sandogh from member where username=?");
            st.setString(1, Username);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {


                sandogh = Integer.parseInt(rs.getString("sandogh"));

            }
            rs.close();
            st.close();

            PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=? where username=?");
            pst.setString(1,String.valueOf(sandogh-price));
            pst.setString(2,Username);
            pst.executeUpdate();
            pst.close();
        }

        catch (Exception ex)
        {
            Error = ex.toString();
        }


    }
    /**
     * Overwrites the seven basic unit columns that ReadFirstUnitInfo reads back, matching the row
     * by id; an unknown id changes nothing and raises no error.
     */
    public void UpDateFirstInfo(String IdVahed, String vahed, String name, String mobile, String masahat, String tedad, String parking, String charje) {


        try{



            PreparedStatement pst=connectiondb().prepareStatement("update infovahed set vahed=?, name=?,mobile=?,masahat=?,tedad=?,parking=?,charje=? where id=?");
            pst.setString(1,vahed);
            pst.setString(2,name);
            pst.setString(3,mobile);
            pst.setString(4,masahat);
            pst.setString(5,tedad);
            pst.setString(6,parking);
            pst.setString(7,charje);

            pst.setString(8,IdVahed);
            pst.executeUpdate();
            pst.close();
        }
        catch(Exception ex){

            Error = ex.toString();

        }



    }

    /**
     * Overwrites the seven further unit columns, contorab through saier, which ReadSecondUnitInfo
     * reads, matching the row by id.
     */
    public void UpDateSecondInfo(String IdVahed, String contorab, String contorbargh, String contorgaz, String phone, String owner, String secondmobile, String saier) {


            try{



                PreparedStatement pst=connectiondb().prepareStatement("update infovahed set contorab=?, contorbargh=?,contorgaz=?,phone=?,owner=?,secondmobile=?,saier=? where id=?");
                pst.setString(1,contorab);
                pst.setString(2,contorbargh);
                pst.setString(3,contorgaz);
                pst.setString(4,phone);
                pst.setString(5,owner);
                pst.setString(6,secondmobile);
                pst.setString(7,saier);
                pst.setString(8,IdVahed);

                pst.executeUpdate();
                pst.close();
            }
            catch(Exception ex){

                Error = ex.toString();
            }



        }

    public void UpDateLockRegisterNewVahed(String Username) {


        try{


            PreparedStatement pst=connectiondb().prepareStatement("update member set fixmem=? where username=?");
            pst.setString(1,"OK");
            pst.setString(2,Username);
            pst.executeUpdate();
            pst.close();
        }
        catch(Exception ex){

            Error = ex.toString();

        }



    }

    /**
     * Edits a sabt row by id, with More stored in the block column and price written as given.
     * This method does not change sandogh or any unit's payment; those need a separate call such
     * as UpDateSandoghAsEditCost or UpadteSabtAndSandoghEditDaramad.
     */
    public void UpDateSabtEditHazineh(String babat, String babatid, String More,String price,String idsabt) {


        try{


            PreparedStatement pst=connectiondb().prepareStatement("update sabt set babat=?,babatid=?,block=?,price=? where id=?");
            pst.setString(1,babat);
            pst.setString(2,babatid);
            pst.setString(3,More);
            pst.setString(4,price);
            pst.setString(5,idsabt);

            pst.executeUpdate();
            pst.close();
        }
        catch(Exception ex){

            Error = ex.toString();

        }



    }

    /**
     * Applies priceDifference to two values in opposite directions: sandogh minus priceDifference,
     * and the unit's payment plus priceDifference. With sandogh 500, payment 200 and
     * priceDifference 30 the results are 470 and 230; with -30 they are 530 and 170. A missing row
     * leaves its read value at 0, and its update then matches nothing.
     */
    public void UpadteSabtAndSandoghEditDaramad(String Username, Integer priceDifference, String codevahed) {

        try {


            Integer sandogh=0,MemberBedehi=0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select sandogh from member where username=?");
            st.setString(1, Username);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {


                sandogh = Integer.parseInt(rs.getString("sandogh"));

            }
            rs.close();

            PreparedStatement stPayment = conn.prepareStatement("select payment from infovahed where id=?");
            stPayment.setString(1, codevahed);
            ResultSet res = stPayment.executeQuery();
            while (res.next()) {

                MemberBedehi=Integer.parseInt(res.getString("payment"));
            }
            res.close();
            stPayment.close();



            st.close();
            PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=? where username=?");
            pst.setString(1,String.valueOf(sandogh-priceDifference));
            pst.setString(2,Username);
            pst.executeUpdate();
            pst.close();

            PreparedStatement pstm =connectiondb().prepareStatement(" update infovahed set payment=? where id=?");
            pstm.setString(1,String.valueOf(MemberBedehi+priceDifference));
            pstm.setString(2,codevahed);
            pstm.executeUpdate();
            pstm.close();

        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }

    }


    /**
     * Replaces the ticket's text column with the response, so the row no longer holds the original
     * body, and sets status to the same fixed label IsertTiket uses. opeen and confirms are left
     * as they are.
     */
    public void ResponceToTiket(String Responce, String IdTicket) {

        try {




            PreparedStatement pstm =connectiondb().prepareStatement(" update contactus set text=?, status=? where id=?");
            pstm.setString(1,Responce);
            pstm.setString(2,"کاربر");
            pstm.setString(3,IdTicket);
            pstm.executeUpdate();
            pstm.close();


        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }

    }

    /**
     * Stores StartMonth in statusjari and DoneMonth in mahjari, the pair that
     * ChackStartMonthInMember reads back; the SQL is identical to
     * UpdateMonthStartAndMonthDoneToOneMonthToNext.
     */
    public void UpdateMembrStartMonth(String Username, String StartMonth, String DoneMonth) {


       try {




            PreparedStatement pstm =connectiondb().prepareStatement(" update member set statusjari=?, mahjari=? where username=?");
            pstm.setString(1,StartMonth);
            pstm.setString(2,DoneMonth);
            pstm.setString(3,Username);
            pstm.executeUpdate();
            pstm.close();


        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }
    }

    /**
     * Writes the given value into payamak as text, and CheakMojodiPayamak reads it back into
     * AvaPayamak.
     */
    public void UpdateNewPayamak(String Username, String Vlaue) {



                try {




                    PreparedStatement pstm =connectiondb().prepareStatement(" update member set payamak=? where username=?");
                    pstm.setString(1,Vlaue);
                    pstm.setString(2,Username);
                    pstm.executeUpdate();
                    pstm.close();


                }
                catch (Exception ex)
                {
                    Error = ex.toString();
                }


    }

    /**
     * Fills one label/amount column pair of a unit's charge row for a period, plus the vahed
     * display name. CodeText and Codevalue are column names such as textab and abab, placed into
     * the statement text; only the values are bound. A name that is not a charje column makes
     * preparation fail and sets Error. The row must already exist, as created by
     * InserCharjenewmonth, because an update with no match changes nothing.
     */
    public void UpdateCharjeTable(String VahedId, String nobat,String CodeText,String Text,String Codevalue,String value,String Name) {


        try {



            Connection c= connectiondb();


            PreparedStatement pstm =c.prepareStatement(" update charje set "+CodeText+"=?, "+Codevalue+"=?, vahed=?   where vahedid=?  and nobat=?");
            pstm.setString(1,Text);
            pstm.setString(2,value);
            pstm.setString(3,Name);
            pstm.setString(4,VahedId);
            pstm.setString(5,nobat);
            pstm.executeUpdate();
            pstm.close();


        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }

    }

    /**
     * Sets a unit's payment to the given text directly, with no read or arithmetic, so the caller
     * supplies the final value.
     */
    public void UpdateInfovahedPaymentfromMonthDone(String VahedId, String Payment) {



        try {




            PreparedStatement pstm =connectiondb().prepareStatement(" update infovahed set payment=?  where id=? ");
            pstm.setString(1,Payment);
            pstm.setString(2,VahedId);
            pstm.executeUpdate();
            pstm.close();


        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }
    }

    /**
     * Writes the member's next start and done values into statusjari and mahjari.
     */
    public void UpdateMonthStartAndMonthDoneToOneMonthToNext(String StartMontNext, String doneMonthNext, String UserName) {



        try {




            PreparedStatement pstm =connectiondb().prepareStatement(" update member set statusjari=?, mahjari=? where username=? ");
            pstm.setString(1,StartMontNext);
            pstm.setString(2,doneMonthNext);
            pstm.setString(3,UserName);
            pstm.executeUpdate();
            pstm.close();


        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }


    }

    /**
     * Adds price to sandogh using the same read-then-write steps as the other sandogh methods: 500
     * plus 200 is written as 700.
     */
    public void UpdateSandoghNewDaramadSayer(String Username, Integer price) {

        try {


            Integer sandogh=0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select sandogh from member where username=?");
            st.setString(1, Username);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {


                sandogh = Integer.parseInt(rs.getString("sandogh"));

            }
            rs.close();


            PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=? where username=?");
            pst.setString(1,String.valueOf(sandogh+price));
            pst.setString(2,Username);
            pst.executeUpdate();
            pst.close();
        }
        catch (Exception ex)
        {
            Error = ex.toString();
        }
    }


    /**
     * Saves building details on the member row. The parameters share names with the static result
     * fields and shadow them, so this writes only to the database; the static fields change only
     * when ReadInformatinFromMember runs.
     */
    public void UpadteMemberInfoBuiding(String Username, String NameBuilding, String AddressBuilding, String CartBuilding, String BenameCart, String CountorAb, String CountorBargh, String CountorGaz) {

        try{



            PreparedStatement pst=connectiondb().prepareStatement("update member set aparteman=?,address=?,kart=?,bename=?,abab=?,bargh=?,gaz=? where username=?");
            pst.setString(1,NameBuilding);
            pst.setString(2,AddressBuilding);
            pst.setString(3,CartBuilding);
            pst.setString(4,BenameCart);
            pst.setString(5,CountorAb);
            pst.setString(6,CountorBargh);
            pst.setString(7,CountorGaz);
            pst.setString(8,Username);


            pst.executeUpdate();
            pst.close();
        }
        catch(Exception ex){

            Error = ex.toString();

        }


    }


    /**
     * Deletes a sabt entry and reverses its effect on the balances, choosing the branch by the
     * row's kindid. For "ax" the price goes back into the unit's payment and out of sandogh, the
     * inverse of updatesandogh; for "bx" it is added back to sandogh. Only these two branches
     * delete the row, so any other kindid leaves the row and the balances untouched. If idcode
     * matches no row, kind keeps what the previous call left, and on the first call that null
     * throws and sets Error.
     */
    public void deletesabt(String idcode, String codevahed, String Username) {

        try {


            Integer mablagh=0,MemberBedehi=0,sandogh=0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select price,kindid from sabt where id=?");
            st.setString(1, idcode);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {


                mablagh = Integer.parseInt(rs.getString("price"));

                kind=rs.getString("kindid");

            }
            rs.close();

            // Example: price 100, payment 50 and sandogh 300 become payment 150 and sandogh 200,
            // and the row is deleted after both balance updates.
            if(kind.equals("ax")) {

                PreparedStatement stPayment = conn.prepareStatement("select payment from infovahed where id=?");
                stPayment.setString(1, codevahed);
                ResultSet res = stPayment.executeQuery();
                while (res.next()) {

                    MemberBedehi = Integer.parseInt(res.getString("payment"));
                }
                res.close();
                stPayment.close();
                PreparedStatement stSandogh = conn.prepareStatement("select sandogh from member where username=?");
                stSandogh.setString(1, Username);
                ResultSet result = stSandogh.executeQuery();
                while (result.next()) {

                    sandogh=Integer.parseInt(result.getString("sandogh"));
                }
                result.close();
                stSandogh.close();
                st.close();

                PreparedStatement  pstm=connectiondb().prepareStatement(" update infovahed set payment=? where id=?");
                pstm.setString(1,String.valueOf(MemberBedehi+mablagh));
                pstm.setString(2,codevahed);
                pstm.executeUpdate();
                pstm.close();

                PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=? where username=?");
                pst.setString(1,String.valueOf(sandogh-mablagh));
                pst.setString(2,Username);
                pst.executeUpdate();
                pst.close();


               // T-SQL accepts DELETE without FROM, so this statement removes the sabt row with
               // this id.
               PreparedStatement del = connectiondb().prepareStatement("delete sabt where  id=?");
                del.setString(1, idcode);
                del.executeUpdate();
                del.close();


            }
            // With price 100 and sandogh 300, sandogh becomes 400 before the row is deleted.
            if(kind.equals("bx")) {

                PreparedStatement stSandogh = conn.prepareStatement("select sandogh from member where username=?");
                stSandogh.setString(1, Username);
                ResultSet result = stSandogh.executeQuery();
                while (result.next()) {

                    sandogh=Integer.parseInt(result.getString("sandogh"));
                }
                result.close();
                stSandogh.close();
                st.close();

                PreparedStatement pst=connectiondb().prepareStatement("update member set sandogh=? where username=?");
                pst.setString(1,String.valueOf(sandogh+mablagh));
                pst.setString(2,Username);
                pst.executeUpdate();
                pst.close();

                PreparedStatement del = connectiondb().prepareStatement("delete sabt where  id=?");
                del.setString(1, idcode);
                del.executeUpdate();
                del.close();
            }
            if(kind.equals("charje")) {



            }
        } catch (Exception ex) {

            Error = ex.toString();

        }

    }


    /**
     * Removes a unit row by id; charje, sabt and payment rows that refer to the unit are not
     * touched here.
     */
    public void DeleteInfoVahed(String IdVahed) {
        try{



            PreparedStatement del = connectiondb().prepareStatement("delete infovahed where  id=?");
            del.setString(1, IdVahed);
            del.executeUpdate();
            del.close();

        }
        catch(Exception ex)
        {
            Error = ex.toString();
        }


    }



    /**
     * Looks up a member by mobile and reports the result in ConfirmMember. It sets "OK" with
     * UserNmaeMember and PassMember from the first match, "NO" with PassMember "None" when there
     * is no match, and "" after an exception. In the "NO" and "" cases UserNmaeMember keeps its
     * previous value.
     */
    public void AvabilityMember(String Mobile)
        {


        try {


            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from member where mobile=?");
            st.setString(1, Mobile);
            ResultSet rs = st.executeQuery();

            if (rs.next()) {

                UserNmaeMember = rs.getString("username");
                ConfirmMember = "OK";
                PassMember = rs.getString("password");

            } else {

                PassMember = "None";
                ConfirmMember = "NO";

            }
            rs.close();
            st.close();


        } catch (Exception ex) {

            Error = ex.toString();
            ConfirmMember = "";

        }


    }
   public void  ClosedNewVahed(String UserName) {


          try

          {


              Connection conn = connectiondb();
              PreparedStatement st = conn.prepareStatement("select fixmem from member where username=?");
              st.setString(1, UserName);
              ResultSet rs = st.executeQuery();
              while (rs.next()) {


                  ClosedMember = rs.getString("fixmem");


              }
              rs.close();

               st.close();


          } catch (Exception ex) {

              Error = ex.toString();

          }

      }
    /**
     * Counts the units whose codeaddress is UserName by stepping through every row, and stores the
     * count as text in Countvahedha, "0" when there are none. After an exception Countvahedha is
     * not updated.
     */
    public void ChackCountUnit(String UserName) {

        int Count=0;
        try

          {

              Connection conn = connectiondb();
              PreparedStatement st = conn.prepareStatement("select * from infovahed where codeaddress=?");
              st.setString(1, UserName);
              ResultSet rs = st.executeQuery();
              while (rs.next()) {

                  Count=Count+1;

               }
              Countvahedha=String.valueOf(Count);
              rs.close();

              st.close();


          } catch (Exception ex) {

              Error = ex.toString();

          }



    }

    /**
     * Loads statusjari and mahjari into StartMonth and DoneMonth. JDBC matches column labels
     * case-insensitively, so "Statusjari" finds the statusjari column.
     */
    public void ChackStartMonthInMember(String username) {


    try {

         Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from member where username=?");
            st.setString(1, username);
            ResultSet rs = st.executeQuery();

            while (rs.next())

            {

                StartMonth=rs.getString("Statusjari");
               DoneMonth=rs.getString("mahjari");


            }
         rs.close();

                st.close();



        }catch (Exception ex)

        {

            Error = ex.toString();

        }



}
    /**
     * Sets AvaMonthcharjr to "True" when a charge row exists for this codeaddress and period and
     * to "False" otherwise, which a caller can check before InserCharjenewmonth. After an
     * exception the flag keeps its earlier value.
     */
    public void ChackStartMonthAvabilityInChrjeTabel(String username, String Monthdone) {
        try {

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from charje where codeaddress=? and nobat=?");
            st.setString(1, username);
            st.setString(2, Monthdone);
            ResultSet rs = st.executeQuery();

            if (rs.next())

            {

                AvaMonthcharjr="True";

            }
            else
            {

                AvaMonthcharjr="False";
            }
            rs.close();

            st.close();




        }catch (Exception ex)

        {

            Error = ex.toString();

        }


    }
    /**
     * Copies the member's payamak value into AvaPayamak as text, without parsing it.
     */
    public void CheakMojodiPayamak(String username) {


        try {

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select payamak from member where username=?");
            st.setString(1, username);
            ResultSet rs = st.executeQuery();


            while (rs.next())


            {

                AvaPayamak=rs.getString("payamak");


            }
            rs.close();

            st.close();



        }catch (Exception ex){
            Error = ex.toString();}

        }
    /**
     * Sums the payment values of every unit under the given codeaddress and stores the total in
     * SBestankarint. Units with 100, -20 and 50 give "130", and no units give "0". A single null
     * or non-numeric payment throws before the total is stored, so SBestankarint keeps its earlier
     * value.
     */
    public void bestankar(String Mobile) {


        try {

            Integer bes = 0;

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from infovahed where codeaddress=?");
            st.setString(1, Mobile);
            ResultSet rs = st.executeQuery();

            while (rs.next()) {

                bes = bes + Integer.parseInt(rs.getString("payment"));

            }
            SBestankarint = Integer.toString(bes);
            rs.close();

            st.close();



        } catch (Exception ex) {

            Error = ex.toString();

        }
    }
    /**
     * Reads the member's sandogh into Ssandogh as text, matching the argument against username.
     * With no matching row, total stays 0, so Ssandogh becomes "0" instead of keeping an older
     * value.
     */
    public void sandogh(String Mobile) {


        int total = 0;
        try

        {

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from member where username=?");
            st.setString(1, Mobile);
            ResultSet rs = st.executeQuery();

            while (rs.next())


            {



                total = Integer.parseInt(rs.getString("sandogh"));


            }

            Ssandogh = Integer.toString(total);



            rs.close();

            st.close();



        } catch (Exception ex) {

            Error = ex.toString();

        }

    }
    /**
     * Fills this instance's seven basic unit fields from the unit row; with no match they keep
     * their earlier values.
     */
    public void ReadFirstUnitInfo(String VahedId) {


        try

        {


            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from infovahed where id=?");
            st.setString(1, VahedId);

            ResultSet rs = st.executeQuery();

            while (rs.next())


            {



                no_vahed=rs.getString("vahed");
                saken_vahed=rs.getString("name");
                mobile_vahed=rs.getString("mobile");
                erea_vahed=rs.getString("masahat");
                tedad_vahed=rs.getString("tedad");
                parking_vahed=rs.getString("parking");
                chrje_vahed=rs.getString("charje");

            }


            rs.close();

            st.close();


        } catch (Exception ex)

        {

            Error = ex.toString();

        }


    }
    /**
     * Uses the same lookup as ReadFirstUnitInfo but fills the seven secondary fields that
     * UpDateSecondInfo writes.
     */
    public void ReadSecondUnitInfo(String VahedId) {



        try {


            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from infovahed where id=?");
            st.setString(1, VahedId);
            ResultSet rs = st.executeQuery();

            while (rs.next())


            {

                ab_vahed=rs.getString("contorab");
                bargh_vahed=rs.getString("contorbargh");
                gaz_vahed=rs.getString("contorgaz");
                phone_vahed=rs.getString("phone");
                owner_vahed=rs.getString("owner");
                scondmobile_vahed=rs.getString("secondmobile");
                moreinfo_vahed=rs.getString("saier");




            }

            rs.close();

            st.close();


        } catch (Exception ex)

        {

            Error = ex.toString();

        }
    }
    /**
     * Loads the babat and price of one sabt row into babatEditHazineh and PriceEdite; these are
     * two of the columns UpDateSabtEditHazineh rewrites.
     */
    public void ReaddateFromSabt(String Sabtid) {
        try {


            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from sabt where id=?");
            st.setString(1, Sabtid);
            ResultSet rs = st.executeQuery();

            while (rs.next())


            {

                babatEditHazineh=rs.getString("babat");
                PriceEdite=rs.getString("price");


            }
            rs.close();

            st.close();


        } catch (Exception ex)

        {

            Error = ex.toString();

        }
    }
    /**
     * Copies a ticket's subject and text; after ResponceToTiket has run, text holds the response.
     */
    public void ReadDataTicket(String IdTiket) {
        try {


            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select * from contactus where id=?");
            st.setString(1, IdTiket);
            ResultSet rs = st.executeQuery();

            while (rs.next())


            {

                TicketSubjt=rs.getString("subject");
                TicketBody=rs.getString("text");



            }


            rs.close();

            st.close();


        } catch (Exception ex)

        {

            Error = ex.toString();

        }
    }
    /**
     * Loads the unit's charje column into CharjeFix. ReadChrjeTable also writes CharjeFix, from
     * sharje1 of the charge row, so whichever of the two runs later decides the value.
     */
    public void readCharjFix(String IdVahed) {
        try

        {


            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select charje from infovahed where id=?");
            st.setString(1, IdVahed);
            ResultSet rs = st.executeQuery();

            while (rs.next())


            {

                CharjeFix=rs.getString("charje");

            }


            rs.close();

            st.close();


        } catch (Exception ex)

        {

            Error = ex.toString();

        }
    }

    /**
     * Reads the unit's tedad into QtyPople; ReadMasahtTedadPerVahed also sets this field.
     */
    public void ReadQtyPopleOfUnit(String IdVahed) {
        try {



            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select tedad from infovahed where id=?");
            st.setString(1,IdVahed);
            ResultSet rs=st.executeQuery();
            while (rs.next()){

                QtyPople=rs.getString("tedad");

            }
            rs.close();

            st.close();

        }catch (Exception ex) {

            Error = ex.toString();

        }
    }
    /**
     * Reads the unit's masahat into QtyArea, which ReadMasahtTedadPerVahed also writes.
     */
    public void ReadQtyAreaOfUnit(String IdVahed) {

        try {



            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select masahat from infovahed where id=?");
            st.setString(1,IdVahed);
            ResultSet rs=st.executeQuery();
            while (rs.next()){

                QtyArea=rs.getString("masahat");

            }
            rs.close();

            st.close();

        }catch (Exception ex) {

            Error = ex.toString();

        }

    }
    /**
     * Totals tedad, masahat and parking over all units of the codeaddress and counts the units.
     * Two units with 3 and 2 people, areas of 80 and 120, and 1 and 0 parking give QtyAllPepol
     * "5", QtyAllArea "200", QtyAllparking "1" and QtyAllVahed "2". A null or non-numeric value
     * stops the loop, and none of the four fields is updated.
     */
    public void ReadAllPopleAreaVahedParking(String username) {


        try {

            Integer counttedad=0,cuntmasahat=0,parking=0,vahed=0;
            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select tedad,masahat,parking from infovahed where codeaddress=?");
            st.setString(1,username);
            ResultSet rs=st.executeQuery();
            while (rs.next()){

                counttedad=counttedad+Integer.parseInt(rs.getString("tedad"));
                cuntmasahat=cuntmasahat+Integer.parseInt(rs.getString("masahat"));
                parking=parking+Integer.parseInt(rs.getString("parking"));
                vahed=vahed+1;

            }
            QtyAllPepol=String.valueOf(counttedad);
            QtyAllArea=String.valueOf(cuntmasahat);
            QtyAllparking=String.valueOf(parking);
            QtyAllVahed=String.valueOf(vahed);

            rs.close();

            st.close();

        }catch (Exception ex) {

            Error = ex.toString();

        }


    }
    /**
     * Reads tedad, masahat and parking of one unit into QtyPople, QtyArea and QtyParking in a
     * single query; these are the same fields the single-column readers set.
     */
    public void ReadMasahtTedadPerVahed(String IdVahed) {

        try {



            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select tedad,masahat,parking from infovahed where id=?");
            st.setString(1,IdVahed);
            ResultSet rs=st.executeQuery();
            while (rs.next()){

                QtyPople=rs.getString("tedad");
                QtyArea=rs.getString("masahat");
                QtyParking=rs.getString("parking");

            }
            rs.close();

            st.close();

        }catch (Exception ex) {

            Error = ex.toString();

        }


    }
    /**
     * Reads the unit's parking into QtyParking; with no match the field keeps its earlier value.
     */
    public void ReadQtyPaking(String IdVahed) {
        try {



            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select parking from infovahed where id=?");
            st.setString(1,IdVahed);
            ResultSet rs=st.executeQuery();
            while (rs.next()){

                QtyParking=rs.getString("parking");


            }
            rs.close();

            st.close();

        }catch (Exception ex) {

            Error = ex.toString();

        }
    }
    /**
     * Loads the unit's mobile, payment and secondmobile, and builds NameVahed from a fixed label,
     * vahed and name separated by spaces. String concatenation turns a null vahed or name into the
     * text "null".
     */
    public void ReadInfoFromInfovahed(String IdVahed) {
        try {



            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select * from infovahed where id=?");
            st.setString(1,IdVahed);
            ResultSet rs=st.executeQuery();
            while (rs.next()){

                MobileVahed=rs.getString("mobile");
                NameVahed="واحد "+rs.getString("vahed")+" "+rs.getString("name");
                BedhiVAhed=rs.getString("payment");
                MobileMalek=rs.getString("secondmobile");

            }
            rs.close();

            st.close();

        }catch (Exception ex) {

            Error = ex.toString();

        }
    }
    /**
     * Loads a unit's charge row for one period into the amount fields and their Text* labels,
     * pairing sharje1 with FixCharje and textsharje1 with Textcharje. The row is matched by
     * vahedid and nobat, which are the keys UpdateCharjeTable writes to.
     */
    public void ReadChrjeTable(String IdVahed, String DoneMonth) {
        // A unit with no charge row for the month keeps none of an earlier unit's amounts.
        FixCharje=Ab=Bargh=Gaz=Bedehi=Mazad1=Mazad2=Mazad3=Total=Textcharje=Textab=TextBargh=TextGaz=TextBedehi=TextMazad1=TextMazad2=TextMazad3=null;
        try {



            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select * from charje where vahedid=? and nobat =?");
            st.setString(1,IdVahed);
            st.setString(2,DoneMonth);
            ResultSet rs=st.executeQuery();
            while (rs.next()){

                FixCharje=rs.getString("sharje1");
                Ab=rs.getString("abab");
                Bargh=rs.getString("bargh");
                Gaz=rs.getString("gaz");
                Bedehi=rs.getString("bedehi");
                Mazad1=rs.getString("mazad1");
                Mazad2=rs.getString("mazad2");
                Mazad3=rs.getString("mazad3");
                Total=rs.getString("total");
                Textcharje=rs.getString("textsharje1");
                Textab=rs.getString("textab");
                TextBargh=rs.getString("textbargh");
                TextGaz=rs.getString("textgaz");
                TextBedehi=rs.getString("textbedehi");
                TextMazad1=rs.getString("textmazad1");
                TextMazad2=rs.getString("textmazad2");
                TextMazad3=rs.getString("textmazad3");

            }
            rs.close();
            st.close();

        }catch (Exception ex)

        {

            Error = ex.toString();
        }
    }
    /**
     * Copies the unit's payment into BedehiVahed as text; ReadInfoFromInfovahed puts the same
     * column into BedhiVAhed.
     */
    public void ReadbedehifromInfovahed(String idvahed) {


        try

        {

            Connection conn = connectiondb();
            PreparedStatement st = conn.prepareStatement("select payment from infovahed where id=?");
            st.setString(1, idvahed);

            ResultSet rs = st.executeQuery();

            while (rs.next())

            {


            BedehiVahed=rs.getString("payment");



            }


            rs.close();

            st.close();


        } catch (Exception ex) {

            Error = ex.toString();

        }
    }
    /**
     * Fills NameBuilding through CountorGaz from the member columns aparteman, address, kart,
     * bename, abab, bargh and gaz, the columns UpadteMemberInfoBuiding writes.
     */
    public void ReadInformatinFromMember(String UserName) {  try {

        Connection conn = connectiondb();
        PreparedStatement st = conn.prepareStatement("select * from member where username=?");
        st.setString(1, UserName);
        ResultSet rs = st.executeQuery();


        while (rs.next())


        {

            NameBuilding=rs.getString("aparteman");
            AddressBuilding=rs.getString("address");
            CartBuilding=rs.getString("kart");
            BenameCart=rs.getString("bename");
            CountorAb=rs.getString("abab");
            CountorBargh=rs.getString("bargh");
            CountorGaz=rs.getString("gaz");


        }


        rs.close();

        st.close();


    }catch (Exception ex){

        Error = ex.toString();

    }}
    /**
     * Fetches the single newest "bx" sabt row for the codeaddress whose id is below top, and
     * formats it as block-babat followed by fixed label texts, datereg and the grouped price. Rows
     * come newest first, so with bx ids 10, 7 and 3, a top of 11 returns 10; passing topidsabt
     * back then returns 7, and after that 3. When no row lies below top, hazinehStringFull and
     * topidsabt keep their previous values.
     */
    public void ReadFullDataFromSabtKindHazineh(String UserName, Integer top) {

        try {

            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select top(1)* from sabt where codeaddress=? and id<? and kindid='bx' order by id Desc");
            st.setString(1,UserName);
            st.setString(2,String.valueOf(top));

            ResultSet rs=st.executeQuery();

            while (rs.next())

            {


                // %,d groups digits with the default locale's separator, so 1234567 prints as
                // 1,234,567 in an English locale; a non-numeric price throws and skips both
                // assignments.
                hazinehStringFull=(rs.getString("block")+"-"+rs.getString("babat")+" تاریخ "+rs.getString("datereg")+" مبلغ "+String.format("%,d",Integer.parseInt(rs.getString("price")))+"  تومان ");
                topidsabt=Integer.parseInt(rs.getString("id"));

            }
            rs.close();
            st.close();

        }catch (Exception ex){

            Error = ex.toString();

        }
    }
    /**
     * Copies one shoghl row into the *Task fields, with TitleTask taken from company and SubTitle
     * from name.
     */
    public void ReadDataFromShoghl(String Code) {
        try {

            Connection conn= connectiondb();
            PreparedStatement st= conn.prepareStatement("select * from shoghl where id=? order by id Desc");
            st.setString(1,Code);
            ResultSet rs=st.executeQuery();

           while (rs.next())

            {

                TitleTask=rs.getString("company");
                SubTitle=rs.getString("name");
                CityTask=rs.getString("city");
                StarTask=rs.getString("star");
                ImageTask=rs.getString("image");
                MoreTask=rs.getString("more");
                MobileTask=rs.getString("mobile");
                EmailTask=rs.getString("email");
                KindTask=rs.getString("kind");
                PhoneTask=rs.getString("phone");



            }

             rs.close();


            st.close();




        }catch (Exception ex){

            Error = ex.toString();

        }
    }
    /**
     * Reads mobileHelp from the texts row with id '1' into MobileHelp, using a plain Statement
     * because there is nothing to bind.
     */
    public void ReadDataFromHelp() {
        try {

            Connection conn= connectiondb();
            Statement st= conn.createStatement();

            ResultSet rs=st.executeQuery("select mobileHelp from texts where id='1'");
            while (rs.next())
            {

                MobileHelp=rs.getString("mobileHelp");
            }

            rs.close();


            st.close();




        }catch (Exception ex){

            Error = ex.toString();

        }
    }
    /**
     * Stores the highest infovahed id across all members as text in MaxIdInfoVahed. On an empty
     * table MAX yields NULL, so the field becomes null.
     */
    public void ReadMaxIdInfoVahed() {
        try {

            Connection conn= connectiondb();
            Statement st= conn.createStatement();

            ResultSet rs=st.executeQuery("select Max(id) as maxid from infovahed ");
            while (rs.next())
            {
                MaxIdInfoVahed=rs.getString("maxid");
            }
            rs.close();


            st.close();




        }catch (Exception ex){

            Error = ex.toString();
        }

    }
    /**
     * Builds the HTML alert text for a unit: bolok and vahed, then name, then the payment grouped
     * with %,d, with <br/> pairs between them. Stringalert is reset to empty first, so a missing
     * row or a failure before the assignment leaves it empty; this catch does not write Error.
     */
    public void ReadFromInfoVahedForShowAlert(String Codevahed){  Stringalert = ""; try {

        Connection conn= connectiondb();
        PreparedStatement st= conn.prepareStatement("select  * from  infovahed where id =?");
        st.setString(1,Codevahed);
        ResultSet rs=st.executeQuery();
        while (rs.next())
        {
           Stringalert=" بلوک "+rs.getString("bolok")+" واحد "+rs.getString("vahed")+"<br/><br/>"+rs.getString("name")+"<br/><br/>"+" بدهی : "+String.format("%,d",Integer.parseInt(rs.getString("payment")))+" تومان";
        }
        rs.close();
        st.close();

    }catch (Exception ex){



    } }

    }

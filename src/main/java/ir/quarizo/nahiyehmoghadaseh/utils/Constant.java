package ir.quarizo.nahiyehmoghadaseh.utils;

public class Constant {
    /// name program
    public static String menu_matn="پیرامون زیارت ناحیه مقدسه" ;
    ///name file managesub and txt
    public static String sub1="sub.txt";
    public static String sub2="meisam_sub.txt";
    public static String sub3="akraf_sub.txt";
    public static String sub4="farahmand.txt";
    public static String database_name="moghadas_db";

    /// 1=googleplay , 2=bazzar , 3=myket
    public static int market=2;

    /// name coders bazar
    public static String other_bazaar="coders" ;
    /// gift
    public static String gift_bazaar="powergram" ;
}

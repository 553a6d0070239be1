package ir.quarizo.nahiyehmoghadaseh.database;

/**
 * One line of the prayer text and its Persian translation.
 */
public class Doa {
    /**
     * Either field is null when its database column holds NULL.
     */
    public String text;
    public String tarjome;

    public Doa(String text, String tarjome) {
        this.text = text;
        this.tarjome = tarjome;
    }
}

/*
 * One topic cell of the exam topic distribution grid (konularCyrovio "Sinav<exam>,<course>" values).
 */
package topics;

public class TopicItem {
    public int id;
    public String title;
    public String imageRes;
    public String color;
    public String count;
    public int type;
}

/*
 * Has no fields or methods beyond a constructor taking two strings.
 */
package client.item;

public class Label {

   public Label(String str, String key) {
   }

}

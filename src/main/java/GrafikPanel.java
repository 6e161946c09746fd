/*
 * Draws the current game rectangle as a row of squares followed by a yellow remainder strip, or,
 * once its width is zero, a picture with two lines of text. Euklid calls parameter after each move
 * and then repaints. The breite and hoehe fields change only through the resize listener.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GrafikPanel extends JPanel
{
  private int breite;
  private int hoehe;

  /**
   * Drawing size in pixels and top-left corner, set by parameter; these defaults apply until the
   * first call.
   */
  private int l = 400;
  private int b = 60;
  private int x0 = 0;
  private int y0 = 0;

  private Image im;
  private Font f = new Font("Serif", Font.PLAIN, 22);

  public GrafikPanel()
  {
    super();
    breite = 1;
    hoehe = 1;


    addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent evt)
      {
        grafikPanelResized(evt);
      }
    });
    setPreferredSize(new Dimension(breite, hoehe));
  }

  private void grafikPanelResized(ComponentEvent evt)
  {
    breite = getWidth();
    hoehe = getHeight();
  }

  public void parameter(int le, int be)
  {
    // Doubles both sides and centres the rectangle on the point (272, 122); for 150x40 this gives
    // l=300, b=80, x0=122, y0=82.
    l = le * 2;
    b = be * 2;
    x0 = 272 - l / 2;
    y0 = 122 - b / 2;
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // b becomes 0 once the game has ended.
    if (b > 0)
    {
      g.setColor(Color.YELLOW);
      // l/b full squares of side b are drawn from x0, followed by the leftover strip of width l%b.
      // For l=300 and b=80 that is three squares and a 60-pixel strip at x0+240.
      g.fillRect(x0 + b * (l / b), y0, l % b, b);
      g.setColor(Color.BLACK);
      g.drawRect(x0 + b * (l / b), y0, l % b, b);
      for (int i = 1; i <= l / b; i++)
        g.drawRect(x0 + (i - 1) * b, y0, b, b);
    }
    else
    {
      try
      {
        // Reloaded on every repaint in the end state. If getResource finds no file it returns
        // null, and ImageIO.read then throws IllegalArgumentException, which is caught below.
        im = ImageIO.read(getClass().getResource("euclid.gif"));
      }
      catch (IllegalArgumentException iae)
      {
        JOptionPane.showMessageDialog(this, "Grafikdatei nicht gefunden!\n"
            + iae.getMessage());
      }
      catch (IOException ioe)
      {
        JOptionPane.showMessageDialog(this,
            "Fehler beim Einlesen einer Grafikdatei!\n" + ioe.getMessage());
      }
      g.setColor(Color.BLACK);
      g.drawImage(im, 10, 0, 190, 225, this);
      g.setFont(f);
      g.drawString("Das hat etwas mit dem", 240, 100);
      g.drawString("euklidischen Algorithmus zu tun!", 240, 130);
    }
  }

}

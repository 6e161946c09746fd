/*
 * Tests a Swing game window by building a real Euklid frame before each test and disposing it
 * after, reaching its private fields through reflection. Helpers fetch the move button, the
 * spinner and label texts by field name, and rechteck overwrites the rectangle's sides and reruns
 * the radio-button handler. Tests click buttons or set spinner values, then compare label texts,
 * visibility and the spinner model's maximum.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays Euklid's game through the real window and its own components.
 */
public class EuklidTest
{
  /**
   * The window under test, replaced by neuesFenster, so schliessen disposes only the newest one.
   */
  private Euklid fenster;

  @Before
  public void starten()
  {
    fenster = new Euklid("Euklid");
  }

  @After
  public void schliessen()
  {
    fenster.dispose();
  }

  private void neuesFenster()
  {
    // The old window is disposed before being replaced, otherwise it would stay open after the
    // test.
    fenster.dispose();
    fenster = new Euklid("Euklid");
  }

  private Field feldVon(String name) throws Exception
  {
    // getDeclaredField finds fields of any access, and setAccessible lets get and setInt read and
    // write them.
    Field f = Euklid.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  private Object feld(String name) throws Exception
  {
    return feldVon(name).get(fenster);
  }

  /** Puts a chosen rectangle into the window and sets the spinner's maximum as the program does. */
  private void rechteck(int laenge, int breite) throws Exception
  {
    feldVon("laenge").setInt(fenster, laenge);
    feldVon("breite").setInt(fenster, breite);
    // The handler is called directly with a null event to recompute the window's state from the
    // new sides.
    fenster.jRadioButton1_StateChanged(null);
  }

  private JButton zug() throws Exception
  {
    return (JButton) feld("Zug");
  }

  private JSpinner spinner() throws Exception
  {
    return (JSpinner) feld("jSpinner1");
  }

  private String text(String label) throws Exception
  {
    return ((JLabel) feld(label)).getText();
  }

  @Test
  public void startZeigtRechteckUndErlaubtSeineQuadrate() throws Exception
  {
    // The start rectangle is random and is drawn again now and then, so several starts are checked.
    for (int i = 0; i < 100; i++)
    {
      assertEquals("Euklid", fenster.getTitle());
      assertTrue(fenster.isShowing());
      String[] seiten = text("Rechteckgroesse").replace("Rechteckgröße: ", "").split("x");
      int laenge = Integer.parseInt(seiten[0]);
      int breite = Integer.parseInt(seiten[1]);
      assertTrue(laenge > breite);
      // Integer division, e.g. 170 x 40 allows at most 4 squares.
      assertEquals(laenge / breite,
          ((SpinnerNumberModel) spinner().getModel()).getMaximum());
      neuesFenster();
    }
  }

  @Test
  public void neinLaesstDenComputerAnfangenUndJaNicht() throws Exception
  {
    ((JRadioButton) feld("jRadioButton2")).doClick();
    assertEquals("nein", fenster.buttonGroup1_getSelectedRadioButtonLabel());
    // With "nein" the computer moves, so the button offers its move and the spinner is hidden.
    assertEquals("ich nehme ", zug().getText());
    assertFalse(spinner().isVisible());
    ((JRadioButton) feld("jRadioButton1")).doClick();
    assertEquals("ja", fenster.buttonGroup1_getSelectedRadioButtonLabel());
    assertEquals("Du nimmst ", zug().getText());
    assertTrue(spinner().isVisible());
  }

  @Test
  public void spielerZugSchneidetQuadrateAb() throws Exception
  {
    rechteck(170, 40);
    spinner().setValue(1);
    zug().doClick();
    // One square off 170 x 40 leaves 170 - 40 = 130.
    assertEquals("Rechteckgröße: 130 x 40", text("Rechteckgroesse"));
    assertEquals("Computer nimmt", zug().getText());
    assertFalse(spinner().isVisible());

    // The leftover side is shorter than breite, so the sides swap.
    rechteck(150, 40);
    spinner().setValue(3);
    zug().doClick();
    // 150 - 3 * 40 = 30, which is shorter than 40, so it becomes the new breite.
    assertEquals("Rechteckgröße: 40 x 30", text("Rechteckgroesse"));
  }

  private void computerZieht(int laenge, int breite, String meldung, String groesse, int maximum)
      throws Exception
  {
    rechteck(laenge, breite);
    ((JRadioButton) feld("jRadioButton2")).doClick();
    // The spinner is set high before the computer moves, so the later check proves it is reset to
    // 1.
    spinner().setValue(laenge / breite);
    zug().doClick();
    assertEquals(meldung, text("computerZug"));
    assertEquals(groesse, text("Rechteckgroesse"));
    assertEquals(1, spinner().getValue());
    // The new maximum is the new laenge / breite, e.g. 50 / 40 = 1 or 50 / 20 = 2.
    assertEquals(maximum, ((SpinnerNumberModel) spinner().getModel()).getMaximum());
    assertTrue(spinner().isVisible());
    assertEquals("Du nimmst", zug().getText());
  }

  @Test
  public void computerLaesstEinenVerlustFuerDenSpieler() throws Exception
  {
    // rest 10: 10*50 <= 40*40, so one square is left over.
    computerZieht(170, 40, "Der Computer hat 3 Quadrate genommen", "Rechteckgröße: 50 x 40", 1);
    neuesFenster();
    // rest 30: 30*70 > 40*40, so all squares are taken.
    computerZieht(150, 40, "Der Computer hat 3 Quadrate genommen", "Rechteckgröße: 40 x 30", 1);
    neuesFenster();
    // Only one square fits, so there is no choice.
    computerZieht(70, 50, "Der Computer hat 1 Quadrat genommen", "Rechteckgröße: 50 x 20", 2);
  }

  private void spielEnde(String sieger) throws Exception
  {
    assertEquals(sieger, text("computerZug"));
    assertFalse(zug().isVisible());
    assertEquals("Rechteckgröße: 0 x 0", text("Rechteckgroesse"));
    GrafikPanel panel = (GrafikPanel) feld("Rechteck");
    // Painting into an offscreen image of the panel's size lets pixels be read without the screen.
    BufferedImage bild = new BufferedImage(panel.getWidth(), panel.getHeight(),
        BufferedImage.TYPE_INT_RGB);
    panel.paint(bild.getGraphics());
    // The blank placeholder picture covers the panel's left part.
    assertEquals(0xFFFFFF, bild.getRGB(100, 100) & 0xFFFFFF);
    // The result must appear in the label, so any showing JDialog fails the test.
    for (Window w : Window.getWindows())
    {
      if (w instanceof JDialog && w.isShowing())
      {
        fail("Dialog offen");
      }
    }
  }

  /**
   * Fails if the clicks do not return within ten seconds.
   */
  @Test(timeout = 10000)
  public void werDasLetzteQuadratNimmtGewinnt() throws Exception
  {
    // 120 / 40 = 3, so three squares empty the rectangle and the player takes the last one.
    rechteck(120, 40);
    spinner().setValue(3);
    zug().doClick();
    spielEnde("Du hast gewonnen!");
    neuesFenster();
    rechteck(120, 40);
    ((JRadioButton) feld("jRadioButton2")).doClick();
    // The computer moves first on the same 120 x 40 rectangle and takes the last square.
    zug().doClick();
    spielEnde("Ich habe gewonnen!");
  }

  @Test
  public void getippteAnzahlAusserhalbDerQuadrateWirdAbgelehnt() throws Exception
  {
    rechteck(150, 40);
    // commitEdit on the editor's text field parses the typed text against the spinner model's
    // bounds.
    JFormattedTextField feld = ((JSpinner.DefaultEditor) spinner().getEditor()).getTextField();
    // With 150 x 40 the maximum is 3; both 4 and 0 must throw ParseException and leave the value
    // at 1.
    for (String anzahl : new String[] {"0", "4"})
    {
      feld.setText(anzahl);
      try
      {
        feld.commitEdit();
        fail(anzahl + " angenommen");
      }
      catch (ParseException erwartet)
      {
        assertEquals(1, spinner().getValue());
      }
    }
    feld.setText("3");
    feld.commitEdit();
    assertEquals(3, spinner().getValue());
  }
}

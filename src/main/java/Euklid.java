/*
 * Runs Euclid's game in a fixed-layout Swing window on a random laenge x breite rectangle, from
 * which the player and the computer take turns cutting off whole squares of side breite; whoever
 * clears the rectangle wins. The constructor picks the size, builds the controls and passes the
 * size to the GrafikPanel. Each press of Zug then runs one move, for the player or the computer
 * depending on dran, and refreshes the size label, the panel and the spinner's maximum. The radio
 * buttons only choose who moves first, and every press of Zug hides them.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class Euklid extends JFrame
{
  private GrafikPanel Rechteck = new GrafikPanel();
  private JTextArea Spielregeln = new JTextArea("");
  private JScrollPane SpielregelnScrollPane = new JScrollPane(Spielregeln);
  private JLabel Ueberschrift = new JLabel();
  /**
   * laenge starts in 100..199 and breite in 2..100, so breite never exceeds laenge.
   */
  private int laenge = (int) (Math.random() * 100) + 100;
  private int breite = (int) (Math.random() * 99) + 2;
  /**
   * True while it is the player's turn. It flips after every move, so at the end of the game it
   * shows who moved last.
   */
  private boolean dran = true;
  private JButton Zug = new JButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JRadioButton jRadioButton1 = new JRadioButton();
  private JRadioButton jRadioButton2 = new JRadioButton();
  private JLabel jLabel1 = new JLabel();
  private JSpinner jSpinner1 = new JSpinner();
  /**
   * Built from the first random sizes; the constructor resets the maximum after it rerolls breite.
   */
  private SpinnerNumberModel jSpinner1Model = new SpinnerNumberModel(1, 1,
      laenge / breite, 1);
  private JLabel computerZug = new JLabel();
  private JLabel Rechteckgroesse = new JLabel();
  private String groesse;

  public Euklid(String title)
  {
    super(title);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    int frameWidth = 619;
    int frameHeight = 522;
    setSize(frameWidth, frameHeight);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int x = (d.width - getSize().width) / 2;
    int y = (d.height - getSize().height) / 2;
    setLocation(x, y);
    setResizable(false);
    Container cp = getContentPane();
    cp.setLayout(null);
    // Rerolls breite until laenge is no multiple of it, so the first mover cannot clear the whole
    // rectangle in one move; for example, 150x50 would be rerolled.
    while (laenge % breite == 0)
    {
      breite = (int) (Math.random() * 98) + 2;
    }
    // Caps the spinner at the number of whole squares that fit, e.g. 3 for 150x40.
    jSpinner1Model.setMaximum(laenge / breite);
    groesse = "" + laenge + "x" + breite;
    Rechteck.setBounds(40, 56, 545, 225);
    Rechteck.parameter(laenge, breite);
    cp.add(Rechteck);
    SpielregelnScrollPane.setBounds(16, 328, 193, 137);
    Spielregeln.setEditable(false);
    Spielregeln.setText("Spielregeln:\n"
        + "Der Computer und Du schneiden abwechselnd von einem Rechteck "
        + "jeweils gleich große Quadrate ab, so dass wieder ein Rechteck oder"
        + " nichts übrig bleibt.\nWer das letzte nimmt, hat gewonnen.");
    Spielregeln.setWrapStyleWord(true);
    Spielregeln.setLineWrap(true);
    Spielregeln.setBackground(new Color(0xB8CFE5));

    cp.add(SpielregelnScrollPane);
    Ueberschrift.setBounds(192, 8, 227, 41);
    Ueberschrift.setText("Euklids Spiel");
    Ueberschrift.setForeground(Color.BLUE);
    Ueberschrift.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 26));
    Ueberschrift.setHorizontalAlignment(SwingConstants.CENTER);
    cp.add(Ueberschrift);
    Zug.setBounds(288, 360, 113, 33);
    Zug.setText("Du nimmst ");
    Zug.setMargin(new Insets(2, 2, 2, 2));
    Zug.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        Zug_ActionPerformed(evt);
      }
    });

    cp.add(Zug);
    jRadioButton1.setBounds(544, 352, 52, 20);
    jRadioButton1.setText("ja");
    jRadioButton1.setOpaque(false);
    buttonGroup1.add(jRadioButton1);
    jRadioButton1.setSelected(true);
    // Only the "ja" button has a listener. Both buttons share one group, so picking "nein"
    // deselects "ja" and still fires this listener.
    jRadioButton1.addChangeListener(new javax.swing.event.ChangeListener()
    {
      public void stateChanged(ChangeEvent evt)
      {
        jRadioButton1_StateChanged(evt);
      }
    });

    cp.add(jRadioButton1);
    jRadioButton2.setBounds(544, 376, 52, 20);
    jRadioButton2.setText("nein");
    jRadioButton2.setOpaque(false);
    buttonGroup1.add(jRadioButton2);
    cp.add(jRadioButton2);
    jLabel1.setBounds(424, 360, 117, 25);
    jLabel1.setText("Willst Du anfangen?");
    cp.add(jLabel1);
    jSpinner1.setBounds(232, 360, 49, 33);
    jSpinner1.setValue(1);
    jSpinner1.setModel(jSpinner1Model);
    cp.add(jSpinner1);
    computerZug.setBounds(232, 416, 363, 41);
    computerZug.setVisible(false);
    computerZug.setFont(new Font("Dialog", Font.BOLD, 18));
    cp.add(computerZug);
    Rechteckgroesse.setBounds(168, 288, 283, 41);
    Rechteckgroesse.setText("Rechteckgröße: " + groesse);
    Rechteckgroesse.setFont(new Font("Dialog", Font.BOLD, 22));
    cp.add(Rechteckgroesse);

    setVisible(true);
  }

  public static void main(String[] args)
  {
    new Euklid("Euklid");
  }

  /**
   * Performs one move per press: the player's move (the spinner's count of squares) when dran is
   * true, otherwise the computer's move. It then checks whether the game is over.
   */
  public void Zug_ActionPerformed(ActionEvent evt)
  {
    jLabel1.setVisible(false);
    jRadioButton1.setVisible(false);
    jRadioButton2.setVisible(false);
    if (laenge > 0 && breite > 0)
    {
      if (dran)
      {
        computerZug.setVisible(false);
        // Removes the chosen squares; the spinner's maximum keeps neue_laenge at zero or above.
        int neue_laenge = laenge - ((Integer) (jSpinner1.getValue())) * breite;
        // When the rest is shorter than breite, the sides swap so laenge stays the longer side.
        // For 150x40, taking 3 squares leaves 30 and gives 40x30, while taking 1 leaves 110x40. A
        // rest of 0 sets breite to 0, which ends the game.
        if (neue_laenge < breite)
        {
          laenge = breite;
          breite = neue_laenge;
        }
        else
        {
          laenge = neue_laenge;
        }

        dran = false;
        Zug.setText("Computer nimmt");
        jSpinner1.setVisible(false);
        computerZug.setText("");
        computerZug.setVisible(true);

      }
      else
      {
        int rest = laenge % breite;
        int nimmt = laenge / breite;
        computerZug.setVisible(true);
        int neue_laenge, neue_breite;
        // When more than one square fits and there is a remainder, the computer takes all but one
        // square if rest*(rest+breite) <= breite*breite. For 130x50, rest is 30 and 30*80=2400 <=
        // 2500, so it takes 1 square and leaves 80x50. Otherwise it takes every square, so 150x40
        // becomes 40x30, and a zero remainder ends the game.
        if (rest + breite != laenge && rest != 0
            && rest * (rest + breite) <= breite * breite)
        {
          neue_laenge = rest + breite;
          neue_breite = breite;
          nimmt--;
        }
        else
        {
          neue_laenge = breite;
          neue_breite = rest;
        }
        laenge = neue_laenge;
        breite = neue_breite;
        dran = true;
        if (nimmt > 1)
        {
          computerZug.setText("Der Computer hat " + nimmt
              + " Quadrate genommen");
        }
        else
        {
          computerZug.setText("Der Computer hat " + nimmt + " Quadrat genommen");
        }
        Zug.setText("Du nimmst");
        jSpinner1.setValue(1);
        // Skips the division when the computer's move emptied the rectangle.
        if (breite != 0)
        {
          jSpinner1Model.setMaximum(laenge / breite);
        }
        jSpinner1.setVisible(true);
      }
      // Sets laenge to 0 as well, so the final label reads 0 x 0 and the panel receives an empty
      // size.
      laenge = breite == 0 ? 0 : laenge;
      Rechteckgroesse.setText("Rechteckgröße: " + laenge + " x " + breite);
      if (laenge == 0 || breite == 0)
      {
        computerZug.setForeground(Color.magenta);
        // dran has already flipped, so true here means the computer made the last move.
        if (dran)
        {
          computerZug.setText("Ich habe gewonnen!");
        }
        else
        {
          computerZug.setText("Du hast gewonnen!");
        }
        Zug.setVisible(false);
      }
    }
    // Runs even after the game is over, so the panel keeps showing the final state.
    Rechteck.parameter(laenge, breite);
    repaint();
  }

  /**
   * Returns the text of the selected button in buttonGroup1, or an empty string when none is
   * selected.
   */
  public String buttonGroup1_getSelectedRadioButtonLabel()
  {
    for (Enumeration<AbstractButton> e = buttonGroup1.getElements(); e
        .hasMoreElements();)
    {
      AbstractButton b = e.nextElement();
      if (b.isSelected())
      {
        return b.getText();
      }
    }
    return "";

  }

  /**
   * Selecting "ja" gives the player the first move and shows the spinner. "nein" hands the first
   * move to the computer and relabels Zug for that move.
   */
  public void jRadioButton1_StateChanged(ChangeEvent evt)
  {
    if (jRadioButton1.isSelected())
    {
      dran = true;
      jSpinner1.setVisible(true);
      jSpinner1Model.setMaximum(laenge / breite);
      computerZug.setVisible(false);
      Zug.setText("Du nimmst ");
    }
    else
    {
      dran = false;
      jSpinner1.setVisible(false);
      Zug.setText("ich nehme ");
      computerZug.setVisible(true);
    }
  }

}

/*
 * Modal dialog for choosing a period as a month, a year, a quarter or a half-year of a year. The
 * year box always holds the current year, and back selects whether it reaches 75 years into the
 * past or 20 into the future. The radio buttons only pick the mode: on OK every combo box is read
 * and all values go to the listener together with a mode number, and the listener decides which of
 * them matter. Zurück closes without calling the listener.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;

import java.awt.Dimension;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

public class AuswahlZeitraumDialog extends JDialog
{

	private final ButtonGroup buttonGroup;
	private final JButton jButton_OK;
	private final JButton jButton_Zurueck;
	private final JComboBox<String> jComboBox_Halbjahr;
	private final JComboBox<String> jComboBox_Jahr;
	private final JComboBox<String> jComboBox_Monat;
	private final JComboBox<String> jComboBox_Quartal;
	private final JRadioButton jRadioButton_Halbjahr;
	private final JRadioButton jRadioButton_Jahr;
	private final JRadioButton jRadioButton_Monat;
	private final JRadioButton jRadioButton_Quartal;
	private final setZeitraum listener;

	public AuswahlZeitraumDialog(boolean back, setZeitraum listener)
	{
		super(MV4.parent, "Zeitraum", true);
		this.listener = listener;
		setLayout(null);

		setPreferredSize(new Dimension(247, 257));

		Calendar calendar = Calendar.getInstance();
		final int jahr = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January = 0), which matches the index of the month names
		// below, so the current month is preselected.
		final int monat = calendar.get(Calendar.MONTH);

		jComboBox_Monat = new JComboBox<>();
		jComboBox_Monat.setFont(K.font_n_14);
		jComboBox_Monat.setModel(new DefaultComboBoxModel<>(new String[]
		{
			"Januar", "Februar", "März", "April", "Mai", "Juni",
			"Juli", "August", "September", "Oktober", "November", "Dezember"
		}));
		jComboBox_Monat.setBounds(10, 0, 100, 29);
		jComboBox_Monat.setSelectedIndex(monat);
		add(jComboBox_Monat);

		DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();
		// With back the list runs from the current year minus 75 up to the current year, 76
		// entries; otherwise it holds the current year and the 20 after it, 21 entries. Both
		// contain the current year, so setSelectedItem below always finds it.
		if (back)
		{
			for (int i = jahr - 75; i < jahr + 1; i++)
			{
				defaultComboBoxModel.addElement(String.valueOf(i));
			}
		}
		else
		{
			for (int i = jahr; i < jahr + 21; i++)
			{
				defaultComboBoxModel.addElement(String.valueOf(i));
			}
		}
		jComboBox_Jahr = new JComboBox<>();
		jComboBox_Jahr.setFont(K.font_n_14);
		jComboBox_Jahr.setModel(defaultComboBoxModel);
		jComboBox_Jahr.setBounds(120, 0, 100, 29);
		jComboBox_Jahr.setSelectedItem(String.valueOf(jahr));
		add(jComboBox_Jahr);

		jRadioButton_Monat = new JRadioButton();
		jRadioButton_Monat.setFont(K.font_n_14);
		jRadioButton_Monat.setBounds(10, 36, 100, 24);
		jRadioButton_Monat.setSelected(true);
		jRadioButton_Monat.setText("Monat");
		add(jRadioButton_Monat);

		jRadioButton_Jahr = new JRadioButton();
		jRadioButton_Jahr.setFont(K.font_n_14);
		jRadioButton_Jahr.setBounds(10, 68, 100, 24);
		jRadioButton_Jahr.setText("Jahr");
		add(jRadioButton_Jahr);

		jRadioButton_Quartal = new JRadioButton();
		jRadioButton_Quartal.setFont(K.font_n_14);
		jRadioButton_Quartal.setBounds(10, 102, 100, 24);
		jRadioButton_Quartal.setText("Quartal");
		add(jRadioButton_Quartal);

		jRadioButton_Halbjahr = new JRadioButton();
		jRadioButton_Halbjahr.setFont(K.font_n_14);
		jRadioButton_Halbjahr.setBounds(10, 136, 100, 24);
		jRadioButton_Halbjahr.setText("Halbjahr");
		add(jRadioButton_Halbjahr);

		// The group makes the four radio buttons exclusive; because Monat starts selected, exactly
		// one of them is selected when OK is pressed.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(jRadioButton_Halbjahr);
		buttonGroup.add(jRadioButton_Jahr);
		buttonGroup.add(jRadioButton_Monat);
		buttonGroup.add(jRadioButton_Quartal);

		// A model built from an array selects its first entry, so quarter and half-year default to
		// the first one, not to the current date.
		jComboBox_Quartal = new JComboBox<>();
		jComboBox_Quartal.setFont(K.font_n_14);
		jComboBox_Quartal.setModel(new DefaultComboBoxModel<>(new String[]
		{
			"1. Quartal", "2. Quartal", "3. Quartal", "4. Quartal"
		}));
		jComboBox_Quartal.setBounds(120, 100, 100, 29);
		add(jComboBox_Quartal);

		jComboBox_Halbjahr = new JComboBox<>();
		jComboBox_Halbjahr.setFont(K.font_n_14);
		jComboBox_Halbjahr.setModel(new DefaultComboBoxModel<>(new String[]
		{
			"1. Halbjahr", "2. Halbjahr"
		}));
		jComboBox_Halbjahr.setBounds(120, 134, 100, 29);
		add(jComboBox_Halbjahr);

		jButton_OK = new JButton();
		jButton_OK.setIcon(MV4.K.icon_ok);
		jButton_OK.setToolTipText(K.tooltip_auswahl_uebernehmen);
		jButton_OK.addActionListener(e ->
		{
			// Mode numbers: 0 Monat (also the fallback), 1 Jahr, 2 Quartal, 3 Halbjahr.
			int modus = 0;
			if (jRadioButton_Jahr.isSelected())
			{
				modus = 1;
			}
			else if (jRadioButton_Quartal.isSelected())
			{
				modus = 2;
			}
			else if (jRadioButton_Halbjahr.isSelected())
			{
				modus = 3;
			}

			// The year model holds only strings made by String.valueOf from ints, so this parse
			// cannot fail.
			final int jahr1 = Integer.parseInt((String) jComboBox_Jahr.getSelectedItem());
			// The month is shifted to 1..12 (Januar gives 1), while quartal and halbjahr stay
			// zero-based, 0..3 and 0..1; the listener has to expect this mix.
			final int monat1 = jComboBox_Monat.getSelectedIndex() + 1;
			final int quartal = jComboBox_Quartal.getSelectedIndex();
			final int halbjahr = jComboBox_Halbjahr.getSelectedIndex();

			listener.setZeitraum(modus, jahr1, monat1, quartal, halbjahr);

			setVisible(false);
			dispose();
		});
		jButton_OK.setBounds(10, 173, 100, 34);
		add(jButton_OK);

		jButton_Zurueck = new JButton();
		jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
		jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
		jButton_Zurueck.setText(" Alt-Z");
		jButton_Zurueck.setMnemonic('Z');
		jButton_Zurueck.addActionListener(e ->
		{
			setVisible(false);
			dispose();
		});
		jButton_Zurueck.setBounds(120, 173, 100, 34);
		add(jButton_Zurueck);

	}

	public interface setZeitraum
	{
		void setZeitraum(int modus, int jahr, int monat, int quartal, int halbjahr);
	}
}

package daldaRio;

import java.awt.Color;
import java.awt.Font;

/**************************************************************************
* Description: Global holds the colours, fonts and Spanish names shared by
* the program's dialogs.
*
**************************************************************************/

public class Global {
	public static final Color dialogBackgroundColor = new Color (230, 230, 230);
	public static final Font font = new Font ("Default", Font.BOLD, 12);
	public static final Font dialogFont = new Font ("Default", Font.PLAIN, 12);

	// indexed by Calendar.MONTH
	public static final String[] months = {"Enero", "Febrero", "Marzo", "Abril", "Mayo",
		"Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

	// index 0 is Sunday, as Calendar.DAY_OF_WEEK 1
	public static final String[] weekDays = {"Dom", "Lun", "Mar", "Mié", "Jue", "Vie", "Sáb"};
}

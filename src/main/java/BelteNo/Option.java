/*
 * Asks the user, through a Swing drop-down, which of four test environments to use, and then
 * rewrites the text file ambiente.txt with a header holding the current date, the time and the
 * chosen environment's name and URL. The placeholder "..." is rejected until a real entry is
 * picked, and cancelling stops the program without touching the file. Each switch case sets the
 * hour formatter's time zone, empties the file, reopens it in append mode and writes the header.
 * The first two cases use a fixed absolute path, while the last two resolve the path against the
 * working directory.
 */
package BelteNo;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JOptionPane;

public class Option {
	/**
	 * Shared by every case and reassigned twice per case, first to empty the file and then to
	 * append to it.
	 */
	static FileWriter reg;
	/**
	 * Captured once when the class loads, so the stamped time is load time, not the moment the
	 * dialog is answered.
	 */
	static Date now = new Date();
	/**
	 * Keeps the JVM default time zone, while fmtHour is switched to GMT-3 before use. With a UTC
	 * default at 01:30 on 02/01, the date reads 02/01 and the hour reads 22:30.
	 */
	static SimpleDateFormat fmtDate = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat fmtHour = new SimpleDateFormat("HH:mm");
	public static void main(String[] args) throws Exception {
		Object[] opcoes = {"...", "tester@env02",
				"tester@env03","tester@env16","tester@env17"};
		String ambiente = "...";
		// Fixed to OK_OPTION, so the branch below always runs.
		int resposta = JOptionPane.OK_OPTION;
		if (resposta == JOptionPane.OK_OPTION) {
			// Passing an option array makes the dialog show a combo box preselected on "..."; it
			// returns the chosen entry, or null on cancel.
			ambiente = (String)JOptionPane.showInputDialog(null, "Deseja realizar o teste em qual ambiente?", "Teste Automatizado - Belteno", JOptionPane.PLAIN_MESSAGE, null, opcoes,ambiente);
			// Calling equals on the literal keeps a null from cancel from throwing, and it ends
			// the loop.
			while ("...".equals(ambiente)) {
				JOptionPane.showMessageDialog(null, "Voc\u00ea n\u00e3o selecionou nenhuma op\u00e7\u00e3o.");
				ambiente = (String)JOptionPane.showInputDialog(null, "Deseja realizar o teste em qual ambiente?", "Teste Automatizado - Belteno", JOptionPane.PLAIN_MESSAGE, null, opcoes,ambiente);
			}
			// A string switch on null would throw NullPointerException, so cancelling ends here.
			if (ambiente == null) return;
			switch(ambiente) {
				case "tester@env02":
					// Only the hour follows GMT-3; the date part is unaffected.
					fmtHour.setTimeZone(TimeZone.getTimeZone("GMT-3"));
					// append=false truncates the file, so the empty write and flush leave it with
					// no content.
					reg = new FileWriter("C:/Bitbucket/BelteNo/testes_automaticos/cucumber-geb/src/cucumber/resources/helper/dataInput/ambiente.txt",false);
					reg.write("");
					reg.flush();
					// Reopens in append mode, so the header lands in the now-empty file.
					reg = new FileWriter("C:/Bitbucket/BelteNo/testes_automaticos/cucumber-geb/src/cucumber/resources/helper/dataInput/ambiente.txt",true);
					// Header layout is a date/time line, a title banner, then boxed environment
					// and URL rows.
					reg.write("Data: " + fmtDate.format(now.getTime()) + " - Horas: " + fmtHour.format(now.getTime()) + "\n\n"
							+ "===========================================================\n"
							+ ":::::::::::::::::: Registros do Ambiente ::::::::::::::::::\n"
							+ "===========================================================\n\n"
							+ "+---------------------------------------------------------+\n"
							+ "| Ambiente: tester@env02                                  |\n"
							+ "+---------------------------------------------------------+\n"
							+ "+---------------------------------------------------------+\n"
							+ "| URL: https://env02.example/                             |\n"
							+ "+---------------------------------------------------------+\n");
					// Closing flushes the header to disk.
					reg.close();
					break;
				case "tester@env03":
					fmtHour.setTimeZone(TimeZone.getTimeZone("GMT-3"));
					reg = new FileWriter("C:/Bitbucket/BelteNo/testes_automaticos/cucumber-geb/src/cucumber/resources/helper/dataInput/ambiente.txt",false);
					reg.write("");
					reg.flush();
					reg = new FileWriter("C:/Bitbucket/BelteNo/testes_automaticos/cucumber-geb/src/cucumber/resources/helper/dataInput/ambiente.txt",true);
					reg.write("Data: " + fmtDate.format(now.getTime()) + " - Horas: " + fmtHour.format(now.getTime()) + "\n\n"
							+ "===========================================================\n"
							+ ":::::::::::::::::: Registros do Ambiente ::::::::::::::::::\n"
							+ "===========================================================\n\n"
							+ "+---------------------------------------------------------+\n"
							+ "| Ambiente: tester@env03                                  |\n"
							+ "+---------------------------------------------------------+\n"
							+ "+---------------------------------------------------------+\n"
							+ "| URL: https://env03.example/                             |\n"
							+ "+---------------------------------------------------------+\n");
					reg.close();
					break;
				case "tester@env16":
					fmtHour.setTimeZone(TimeZone.getTimeZone("GMT-3"));
					// Relative to user.dir, so this environment's file is found only when the
					// program starts from the project root.
					reg = new FileWriter(System.getProperty("user.dir")+"/src/cucumber/resources/helper/dataInput/ambiente.txt",false);
					reg.write("");
					reg.flush();
					reg = new FileWriter(System.getProperty("user.dir")+"/src/cucumber/resources/helper/dataInput/ambiente.txt",true);
					reg.write("Data: " + fmtDate.format(now.getTime()) + " - Horas: " + fmtHour.format(now.getTime()) + "\n\n"
							+ "===========================================================\n"
							+ ":::::::::::::::::: Registros do Ambiente ::::::::::::::::::\n"
							+ "===========================================================\n\n"
							+ "+---------------------------------------------------------+\n"
							+ "| Ambiente: tester@env16                                  |\n"
							+ "+---------------------------------------------------------+\n"
							+ "+---------------------------------------------------------+\n"
							+ "| URL: https://env16.example/                             |\n"
							+ "+---------------------------------------------------------+\n");
					reg.close();
					break;
				case "tester@env17":
					fmtHour.setTimeZone(TimeZone.getTimeZone("GMT-3"));
					// Same layout as the env16 case, also relative to the working directory.
					reg = new FileWriter(System.getProperty("user.dir")+"/src/cucumber/resources/helper/dataInput/ambiente.txt",false);
					reg.write("");
					reg.flush();
					reg = new FileWriter(System.getProperty("user.dir")+"/src/cucumber/resources/helper/dataInput/ambiente.txt",true);
					reg.write("Data: " + fmtDate.format(now.getTime()) + " - Horas: " + fmtHour.format(now.getTime()) + "\n\n"
							+ "===========================================================\n"
							+ ":::::::::::::::::: Registros do Ambiente ::::::::::::::::::\n"
							+ "===========================================================\n\n"
							+ "+---------------------------------------------------------+\n"
							+ "| Ambiente: tester@env17                                  |\n"
							+ "+---------------------------------------------------------+\n"
							+ "+---------------------------------------------------------+\n"
							+ "| URL: https://env17.example/                             |\n"
							+ "+---------------------------------------------------------+\n");
					// Closing here completes the write for the last environment.
					reg.close();
					break;
				}
		}
	}

}

/*
 * Runs Option.main on a background thread and plays the user against its real Swing dialogs. Each
 * dialog is found by polling the open windows and answered on the event thread by picking a combo
 * item and clicking OK. The test thread then waits for main to finish and reads the environment
 * file it wrote. The file holds a record that starts with a "Data: " line, followed by the chosen
 * environment and its URL. Any seeded "older text" must be gone, and a cancel must leave the file
 * untouched.
 */
package BelteNo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs Option.main under a display and answers its real dialogs.
class OptionTest {
	static final Path FIXED = Path.of("C:/Bitbucket/BelteNo/testes_automaticos/cucumber-geb/src/cucumber/resources/helper/dataInput/ambiente.txt");
	static final Path USER_DIR = Path.of(System.getProperty("user.dir"), "src/cucumber/resources/helper/dataInput/ambiente.txt");

	/**
	 * A FutureTask runs only once, but JUnit creates a fresh test instance per method, so each
	 * test gets its own. get() lets the test thread wait with a timeout and rethrows anything main
	 * threw.
	 */
	FutureTask<Void> run = new FutureTask<>(() -> {
		Option.main(new String[0]);
		return null;
	});

	@BeforeEach
	void folders() throws Exception {
		Files.createDirectories(FIXED.getParent());
		Files.createDirectories(USER_DIR.getParent());
	}

	@Test
	void env02WritesTheFixedPath() throws Exception {
		Files.writeString(FIXED, "older text\n");
		new Thread(run).start();
		answer(waitForPane(), "tester@env02");
		// This times out if main is still blocked on an unanswered dialog.
		run.get(10, TimeUnit.SECONDS);
		SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
		// Only the hour is formatted in GMT-3; the date uses the default zone. Both read
		// Option.now, so the check cannot race the clock.
		hour.setTimeZone(TimeZone.getTimeZone("GMT-3"));
		assertEquals("Data: " + new SimpleDateFormat("dd/MM/yyyy").format(Option.now) + " - Horas: " + hour.format(Option.now),
				Files.readAllLines(FIXED).get(0));
		assertRecord(FIXED, "02");
	}

	@Test
	void env16WritesUnderUserDir() throws Exception {
		Files.writeString(USER_DIR, "older text\n");
		Files.deleteIfExists(FIXED);
		// Files.delete needs an empty folder, so the file is removed first.
		Files.delete(FIXED.getParent()); // env16 needs no fixed folder
		new Thread(run).start();
		answer(waitForPane(), "tester@env16");
		run.get(10, TimeUnit.SECONDS);
		assertRecord(USER_DIR, "16");
	}

	@Test
	void emptyChoiceIsRefusedAndAskedAgain() throws Exception {
		new Thread(run).start();
		// Pressing OK with nothing selected makes Option show a message pane before it asks again.
		answer(waitForPane(), null);
		JOptionPane message = waitForPane();
		assertEquals("Voc\u00ea n\u00e3o selecionou nenhuma op\u00e7\u00e3o.", message.getMessage());
		answer(message, null);
		answer(waitForPane(), "tester@env03");
		run.get(10, TimeUnit.SECONDS);
		assertRecord(FIXED, "03");
	}

	@Test
	void cancelEndsWithoutWriting() throws Exception {
		Files.writeString(FIXED, "older text\n");
		new Thread(run).start();
		JOptionPane pane = waitForPane();
		// setValue closes the dialog as if Cancel were pressed; like all pane changes, it runs on
		// the event thread.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.CANCEL_OPTION));
		run.get(10, TimeUnit.SECONDS);
		assertEquals("older text\n", Files.readString(FIXED));
	}

	static void assertRecord(Path file, String env) throws Exception {
		List<String> lines = Files.readAllLines(file);
		assertTrue(lines.get(0).startsWith("Data: "), lines.get(0));
		// Exactly one header line shows the record was not written twice.
		assertEquals(1, lines.stream().filter(l -> l.startsWith("Data: ")).count());
		assertTrue(lines.contains("| Ambiente: tester@env" + env + "                                  |"));
		assertTrue(lines.contains("| URL: https://env" + env + ".example/                             |"));
		assertFalse(lines.contains("older text"));
	}

	static JOptionPane waitForPane() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// JOptionPane.createDialog puts the pane as the content pane's first child. This loop
			// polls every 50 ms for up to 10 s.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			Thread.sleep(50);
		}
		// fail throws, and its generic return type lets it stand as the return value.
		return fail("no dialog shown");
	}

	// Selects the choice (if any) in the pane's combo box and presses OK, then waits for the dialog to close.
	static void answer(JOptionPane pane, String choice) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (choice != null)
				find(pane, JComboBox.class).setSelectedItem(choice);
			find(pane, JButton.class).doClick();
		});
		// This waits up to 200 × 50 ms = 10 s for the dialog to hide, so the next waitForPane
		// cannot return the same dialog.
		Window dialog = SwingUtilities.getWindowAncestor(pane);
		for (int i = 0; i < 200 && dialog.isShowing(); i++)
			Thread.sleep(50);
	}

	static <T extends Component> T find(Container parent, Class<T> type) {
		for (Component c : parent.getComponents()) {
			// Buttons match only if their text is the look-and-feel OK label, so Cancel is
			// skipped. The search is depth-first and returns the first match.
			if (type.isInstance(c) && (type != JButton.class || ((JButton) c).getText().equals(UIManager.getString("OptionPane.okButtonText", c.getLocale()))))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		// Returns null when no match exists in this subtree.
		return null;
	}
}

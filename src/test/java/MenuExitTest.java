import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 6: Exit in the main menu destroys the MIDlet too. */
public class MenuExitTest {

	@Test
	public void exitInTheMenuEndsTheMidlet() {
		Phone.toMenu();
		Phone.press(Phone.KEY_8);
		Phone.press(Phone.KEY_8);
		Phone.press(Phone.KEY_5);
		Phone.waitFor("the launcher", () -> !(MIDletBridge.getCurrentMIDlet() instanceof MetalEN), 5000);
	}
}

/*
 * Drives a CA7 wizard the way a user would, for tests. start queues the steps on the display
 * before starting the analysis, and the wizard's event loop then runs them against the open
 * dialog. The other helpers work on whatever shell they are given: they find visible controls,
 * read and click table items, and fire button selections. shown finds the graph window left after
 * Finish by the job stored as its shell data. closeAll disposes every shell, so one test's windows
 * do not reach the next.
 */
package com.ez.graphs.ca7;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.graphs.MainframeGraphAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/** Plays a user on the wizard: the steps run inside the wizard's event loop. */
public final class WizardRobot {

    private WizardRobot() {
    }

    /** Starts the analysis as the host does; the steps get the wizard's shell. */
    public static void start(MainframeGraphAnalysis analysis, Consumer<Shell> steps) {
        Display display = Display.getDefault();
        // The runnable is queued before analysis.start opens the wizard, so it runs only once the
        // wizard's event loop dispatches it; by then the dialog's shell exists. An AssertionError
        // thrown here is raised inside that event loop.
        display.asyncExec(() -> {
            for (Shell shell : display.getShells()) {
                // The wizard's shell is recognised by the WizardDialog held as its data, and only
                // the first such shell gets the steps.
                if (shell.getData() instanceof WizardDialog) {
                    steps.accept(shell);
                    return;
                }
            }
            throw new AssertionError("no wizard is open");
        });
        analysis.start();
    }

    /** The job whose graph window is open. */
    public static <T> T shown(Class<T> type) {
        for (Shell shell : Display.getDefault().getShells()) {
            // Graph windows are found the same way as the wizard: the first shell whose data is an
            // instance of the type is returned, cast to it.
            if (type.isInstance(shell.getData())) {
                return type.cast(shell.getData());
            }
        }
        throw new AssertionError("no graph is shown");
    }

    public static WizardDialog dialog(Shell shell) {
        // Expects the wizard's shell, as start hands it to the steps; any other shell data fails
        // this cast.
        return (WizardDialog) shell.getData();
    }

    public static void closeAll() {
        for (Shell shell : Display.getDefault().getShells()) {
            shell.dispose();
        }
    }

    /** The visible controls of the type, in order. */
    public static <T extends Control> List<T> find(Composite parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The search is depth-first in child order. A hidden control is skipped together with
        // everything under it, so controls on wizard pages that are not on show are never
        // returned.
        for (Control child : parent.getChildren()) {
            if (!child.isVisible()) {
                continue;
            }
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(find((Composite) child, type));
            }
        }
        return found;
    }

    public static Button button(Shell shell, String label) {
        // Mnemonic ampersands are removed and the label only has to be contained, so "Finish"
        // matches "&Finish". The first match in find's order wins; with no match, orElseThrow
        // fails the test.
        return find(shell, Button.class).stream().filter(b -> b.getText().replace("&", "").contains(label)).findFirst().orElseThrow();
    }

    public static void press(Shell shell, String label) {
        Button button = button(shell, label);
        // A disabled button fails the test instead of being pressed. The selection event goes
        // straight to the button's listeners, not through the platform.
        assertTrue(button.isEnabled(), label + " is enabled");
        button.notifyListeners(SWT.Selection, new Event());
    }

    public static long checkBoxes(Shell shell) {
        return find(shell, Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0).count();
    }

    /** The texts of the table's items (tables of the current page, counted from 0). */
    public static List<String> items(Shell shell, int table) {
        List<String> texts = new ArrayList<>();
        // The table number counts only visible tables in find's order, so 0 is the first table on
        // the current page.
        for (TableItem item : find(shell, Table.class).get(table).getItems()) {
            texts.add(item.getText());
        }
        return texts;
    }

    /** Clicks the item whose text is the name, alone or followed by its type. */
    public static void pick(Shell shell, int table, String name) {
        Table t = find(shell, Table.class).get(table);
        for (int i = 0; i < t.getItemCount(); i++) {
            String text = t.getItem(i).getText();
            // Items read "NAME" or "NAME  (type)" with two spaces, e.g. "PAYCALC  (Middle job)"
            // for "PAYCALC". A name that is only a prefix, such as "PAY", matches neither form.
            if (text.equals(name) || text.startsWith(name + "  (")) {
                t.setSelection(i);
                // The table's selection is set first and the event carries the clicked item, as a
                // real click would supply.
                Event event = new Event();
                event.item = t.getItem(i);
                t.notifyListeners(SWT.Selection, event);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}

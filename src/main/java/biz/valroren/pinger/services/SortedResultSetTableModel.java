/*
 * Table model over a Vector of row Vectors, one column per ColHeader: the cell is the row's slot
 * pos - 1. indexes maps each view row to its model row; a click on a header sorts by that column,
 * a second click on it reverses the order. A refresh of values keeps order and selection, and only
 * a change of rows rebuilds indexes.
 */
package biz.valroren.pinger.services;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SortedResultSetTableModel extends AbstractTableModel {

	Vector rows;
	ColHeader[] ch;
	public int[] indexes = new int[0]; // view row -> model row
	int sortCol = -1; // model column sorted by, -1 for the file's order
	boolean ascending = true;

	public SortedResultSetTableModel(Vector rows, ColHeader[] ch, String encoding) {
		this.ch = ch;
		refresh(rows);
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return ch.length;
	}

	public String getColumnName(int c) {
		return ch[c].name;
	}

	public Object getValueAt(int r, int c) {
		return cell(indexes[r], c);
	}

	Object cell(int row, int c) {
		return ((Vector) rows.get(row)).get(ch[c].pos - 1);
	}

	/**
	 * Shows rows: the same rows with new values are repainted in place, while other rows or a
	 * changed count are sorted anew and clear the selection.
	 */
	public void refresh(Vector rows) {
		if (rows != this.rows || rows.size() != indexes.length) {
			this.rows = rows;
			sort();
			fireTableDataChanged();
		} else if (indexes.length > 0)
			fireTableRowsUpdated(0, indexes.length - 1);
	}

	void sort() {
		Integer[] ix = new Integer[rows.size()];
		for (int i = 0; i < ix.length; i++)
			ix[i] = new Integer(i);
		if (sortCol >= 0)
			Arrays.sort(ix, new Comparator() {
				public int compare(Object a, Object b) {
					int r = compareCells(cell(((Integer) a).intValue(), sortCol), cell(((Integer) b).intValue(), sortCol));
					return ascending ? r : -r;
				}
			});
		indexes = new int[ix.length];
		for (int i = 0; i < ix.length; i++)
			indexes[i] = ix[i].intValue();
	}

	// nulls first, values of one class by their own order, anything else by its text
	int compareCells(Object a, Object b) {
		if (a == null || b == null)
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		if (a instanceof Comparable && a.getClass() == b.getClass())
			return ((Comparable) a).compareTo(b);
		return a.toString().compareTo(b.toString());
	}

	/**
	 * Binds the model to the table: widths (0 hides a column), renderers, header tooltips and
	 * sorting on a header click. The selected record stays selected after a sort.
	 */
	public void activateTable(final JTable table) {
		table.setModel(this);
		for (int i = 0; i < ch.length; i++) {
			TableColumn col = table.getColumnModel().getColumn(i);
			if (ch[i].len == 0) {
				col.setMinWidth(0);
				col.setMaxWidth(0);
			}
			col.setPreferredWidth(ch[i].len);
			col.setCellRenderer(ch[i].render);
		}
		final TableCellRenderer hr = table.getTableHeader().getDefaultRenderer();
		table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component c = hr.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
				((JComponent) c).setToolTipText(ch[t.convertColumnIndexToModel(column)].tool);
				return c;
			}
		});
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int c = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
				if (c < 0)
					return;
				ascending = c != sortCol || !ascending;
				sortCol = c;
				int sel = table.getSelectedRow() < 0 ? -1 : indexes[table.getSelectedRow()];
				sort();
				fireTableRowsUpdated(0, indexes.length - 1);
				for (int i = 0; i < indexes.length; i++)
					if (indexes[i] == sel)
						table.setRowSelectionInterval(i, i);
			}
		});
	}
}

/*
 * Positive-button handler of the rename dialog built in StorageFragment.onClick. It dismisses the
 * dialog, clears the selection and stores the typed text in the fragment's newName. Empty, invalid
 * or unchanged names end with a toast. Any other name first posts a progress dialog, then starts
 * RenameThread, which reads the fragment's rootPath, oldName and newName.
 */
package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class RenameClickListener implements DialogInterface.OnClickListener {
	private final EditText nameInput;
	final StorageFragment owner;

	RenameClickListener(StorageFragment browseFragment, EditText editText) {
		owner = browseFragment;
		nameInput = editText;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int v) {
		dialogInterface.dismiss();
		owner.listAdapter.deselectAll();
		owner.newName = nameInput.getEditableText().toString();

		if (!TextUtils.isEmpty(owner.newName)) { /* input is ok */
			if (!FileUtils.isValidFileName(owner.newName)) { /* invalid file name */
				ToastUtil.showResource(R.string.file_name_invalid, Toast.LENGTH_SHORT);

			} else {
				// The comparison ignores case, so renaming "a.txt" to "A.TXT" counts as unchanged
				// and nothing is renamed.
				if (owner.newName.equalsIgnoreCase(owner.oldName)) { /* name has not been changed */
					ToastUtil.showResource(R.string.original_name, Toast.LENGTH_SHORT);

				} else {
					owner.getMainActivity().runOnUiThread(new ShowProgressRunnable(this));
					new RenameThread(this).start();
				}
			}
		} else { /* nothing typed */
			ToastUtil.showResource(R.string.no_file_name, Toast.LENGTH_SHORT);
		}
	}
}

package com.cyvolio.downloadplatforms.downloadengine;

final class TaskErrorUtil {

	/**
	 * Maps a request's task type to the engine's, as createTask does: 2 becomes 4, the others stay.
	 */
	static int getRealTaskType(int type) {
		if (type == 2) {
			return 4;
		}
		return type;
	}
}

// Server stand-in: serves OpenMeetingService from data.json.
package openserver;

import com.galmetra.android.defaults.vm.model.domain.VmGroup;
import com.galmetra.android.defaults.vm.model.domain.VmInfo;
import com.galmetra.android.defaults.vm.model.service.OpenMeetingService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class OpenMeetingServiceImpl implements OpenMeetingService {

	/** "meetings" with the session's user in "userIds"; day = today + "dayOffset", "start"/"end" as "HH:mm" ("24:00" = midnight after). */
	@Override
	public List<VmGroup> getMettingGroupList() {
		TreeMap<Date, List<VmInfo>> days = new TreeMap<Date, List<VmInfo>>();
		for (JsonElement e : OpenServer.data().getAsJsonArray("meetings")) {
			JsonObject m = e.getAsJsonObject();
			if (!OpenServer.isFor(m, OpenServer.userId())) {
				continue;
			}
			Calendar day = Calendar.getInstance();
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
			day.add(Calendar.DAY_OF_MONTH, m.get("dayOffset").getAsInt());
			VmInfo vm = new VmInfo();
			vm.setMeetingId(m.get("meetingId").getAsString());
			vm.setMeetingKey(m.get("meetingKey").getAsString());
			vm.setMeetingName(m.get("meetingName").getAsString());
			vm.setStartTime(at(day, m.get("start").getAsString()));
			vm.setEndTime(at(day, m.get("end").getAsString()));
			if (!days.containsKey(day.getTime())) {
				days.put(day.getTime(), new ArrayList<VmInfo>());
			}
			days.get(day.getTime()).add(vm);
		}
		List<VmGroup> groups = new ArrayList<VmGroup>();
		for (Date d : days.keySet()) {
			List<VmInfo> meetings = days.get(d);
			meetings.sort((a, b) -> a.getStartTime().compareTo(b.getStartTime()));
			VmGroup g = new VmGroup();
			g.setMeetingDate(d);
			g.setMeetings(meetings);
			groups.add(g);
		}
		return groups;
	}

	private static Date at(Calendar day, String hhmm) {
		Calendar c = (Calendar) day.clone();
		String[] p = hhmm.split(":");
		c.add(Calendar.MINUTE, Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]));
		return c.getTime();
	}
}

-- Local store schema (run by MDL when the database is created).
-- One statement per ";", comments with "--".

-- els (courses): the signed-in user's courses with study state, their chapters, chapter downloads, reply drafts
CREATE TABLE IF NOT EXISTS els_mobile_course_info (id TEXT NOT NULL, user_id TEXT NOT NULL, course_code TEXT, course_title TEXT, course_standard TEXT, cover_path TEXT, category_name TEXT, teacher TEXT, course_period TEXT, score TEXT, step_to_get_score TEXT, current_step TEXT, current_step_rate TEXT, open_dsc INTEGER, last_modify_time INTEGER, PRIMARY KEY (id, user_id));
CREATE TABLE IF NOT EXISTS els_mobile_course_sco_info (id TEXT PRIMARY KEY, course_id TEXT, sco_name TEXT, show_order INTEGER);
CREATE TABLE IF NOT EXISTS els_sco_download (course_id TEXT NOT NULL, sco_id TEXT NOT NULL, sco_name TEXT, state TEXT, PRIMARY KEY (course_id, sco_id));
CREATE TABLE IF NOT EXISTS els_comment_reply_draft (discuss_id TEXT NOT NULL, user_id TEXT NOT NULL, content TEXT, PRIMARY KEY (discuss_id, user_id));

-- me / settings: per-user settings (AppCommonInfo), the kept card (ShpMyCard), the user's exams and surveys (sync)
CREATE TABLE IF NOT EXISTS app_common_info (user_id TEXT NOT NULL, content_key TEXT NOT NULL, content TEXT, PRIMARY KEY (user_id, content_key));
CREATE TABLE IF NOT EXISTS shp_my_card (user_id TEXT PRIMARY KEY, user_name TEXT, face_url TEXT, organize_name TEXT, position_name TEXT, mobile TEXT, email TEXT, qq TEXT, wechat TEXT, remark TEXT, credit REAL, study_score REAL, learn_time REAL);
CREATE TABLE IF NOT EXISTS ems_exam (id TEXT NOT NULL, exam_name TEXT, user_id TEXT NOT NULL, PRIMARY KEY (id, user_id));
CREATE TABLE IF NOT EXISTS qsm_survey (id TEXT NOT NULL, survey_name TEXT, user_id TEXT NOT NULL, PRIMARY KEY (id, user_id));

-- eim: chat contacts with their unread message counts (EimDao)
CREATE TABLE IF NOT EXISTS eim_contact (user_id TEXT PRIMARY KEY, user_name TEXT, face_url TEXT, un_read_count INTEGER);

-- home: the corp's mobile apps with their unread counts (AppDao)
CREATE TABLE IF NOT EXISTS mobile_app (app_code TEXT PRIMARY KEY, app_name TEXT, app_type TEXT, app_square_order INTEGER, notify INTEGER, app_icon TEXT, app_link TEXT);

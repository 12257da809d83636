#!/usr/bin/env python3
"""Builds src/main/assets/bible_bbe_n.sqlite, the database the app copies on first start.

Text: the King James Version from Debian's bible-kjv-text, read with the `bible` reader of bible-kjv
(apt-get install bible-kjv bible-kjv-text). Tables: the CREATE TABLE statements of the greenDAO DAOs
(dao/db/*Dao.java createTable), user_version = DaoMaster.SCHEMA_VERSION. Also two reading plans and a
few daily verses. Run from the project root: python3 build-tools/make-bible-db.py"""
import glob, os, re, sqlite3, subprocess, unicodedata

OUT = "src/main/assets/bible_bbe_n.sqlite"
DAO = "src/main/java/org/soldalio/newbible/dao/db/"
# plan title, description, {mode id (PlanModeUtil): day count}, first book id
PLANS = [("The whole Bible", "All 66 books, Genesis to Revelation.", {1: 365, 2: 180}, 1),
         ("The New Testament", "The 27 books, Matthew to Revelation.", {3: 90, 4: 30}, 40)]
# daily verse title, book ids it draws from, its first verse (book, chapter, verse)
VERSES = [("Psalms", [19], (19, 23, 1)), ("Proverbs", [20], (20, 3, 5)),
          ("Gospels", [40, 41, 42, 43], (43, 3, 16)), ("Letters", list(range(45, 66)), (45, 8, 28))]

out = subprocess.run(["bible", "-l100000", "gen1:1-rev22:21"], check=True, capture_output=True,
                     text=True).stdout
books, verses = [], []  # books: [title, chapter count]; verses: (book id, chapter, verse, text)
for line in out.splitlines():
    if m := re.fullmatch(r"(\S.*) (\d+)", line):
        if not books or books[-1][0] != m[1]:
            books.append([m[1], 0])
        books[-1][1] = int(m[2])
    elif m := re.fullmatch(r" +(\d+) (.+)", line):
        verses.append((len(books), books[-1][1], int(m[1]), m[2].strip()))
assert len(books) == 66 and len(verses) > 31000

if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
for f in sorted(glob.glob(DAO + "*Dao.java")):
    body = re.search(r"void createTable\(.*?execSQL\((.*?)\n    }", open(f).read(), re.S)[1]
    db.execute("".join(re.findall(r'"((?:\\.|[^"\\])*)"', body)).replace('\\"', '"'))
version = re.search(r"SCHEMA_VERSION = (\d+)", open(DAO + "DaoMaster.java").read())[1]
db.execute("PRAGMA user_version = " + version)
db.execute("CREATE TABLE android_metadata (locale TEXT)")
db.execute("INSERT INTO android_metadata VALUES ('en_US')")
insert = lambda table, cols, rows: db.executemany(
    f"INSERT INTO {table} ({cols}) VALUES ({','.join('?' * len(cols.split(',')))})", rows)
# mode 1 Old Testament (Genesis..Malachi), 2 New Testament
insert("chapters", "_id,title,num,mode", [(i, t, n, 1 if i < 40 else 2) for i, (t, n) in enumerate(books, 1)])
# no heading rows: head 0 and rank (row in its page, from 1) = verse number; nothing marked (note NULL,
# highlight -1 and folder ids -1 mean none, as TextService's clear* and the favourites queries read them)
insert("texts", "_id,chapter_id,chapter_num,position,text,rank,ntext,head,bookmark,highlight,underline,"
       "bookmark_date,highlight_date,note_date,underline_date,bookmark_folder_id,highlight_folder_id,"
       "note_folder_id,underline_folder_id",
       [(i, b, c, v, t, v, unicodedata.normalize("NFD", t).encode("ascii", "ignore").decode(),
         0, 0, -1, 0, 0, 0, 0, 0, -1, -1, -1, -1) for i, (b, c, v, t) in enumerate(verses, 1)])
for pid, (title, about, modes, first) in enumerate(PLANS, 1):
    insert("plans", "_id,title,description,mode_ids,mode_id,started,start_date,end_date,notify,notify_time",
           [(pid, title, about, ",".join(map(str, modes)), 0, 0, 0, 0, 0, 0)])
    pages = [(b, c + 1) for b, (_, n) in enumerate(books, 1) if b >= first for c in range(n)]
    for mode, days in modes.items():  # chapters spread evenly over the days, in Bible order
        insert("plan_chapter_days", "plan_id,mode_id,day,chapter_order,chapter_num,viewed",
               [(pid, mode, i * days // len(pages) + 1, b, c, 0) for i, (b, c) in enumerate(pages)])
text_id = {v[:3]: i for i, v in enumerate(verses, 1)}
# built in: user_create 0, server_id = id
insert("daily_verses", "_id,title,chapter_ids,verse_id,date_of_update,order_val,user_create,notify,"
       "notify_time,server_id", [(i, t, ",".join(map(str, ids)), text_id[ref], 0, i, 0, 0, 0, i)
                                  for i, (t, ids, ref) in enumerate(VERSES, 1)])
db.commit()
db.execute("VACUUM")
db.close()
